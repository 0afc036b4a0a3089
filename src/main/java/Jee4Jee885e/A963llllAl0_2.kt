package Jee4Jee885e

import app.text.StringDecoder

/** Another name of [StringDecoder.decode]. */
object A963llllAl0_2 {
    @JvmStatic fun A114tt3ttAt(text: String, key: String): String = StringDecoder.decode(text, key)
}

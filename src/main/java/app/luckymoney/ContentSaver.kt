package app.luckymoney

import app.logging.Loggers
import app.text.StringDecoder

fun save(content: String) {
    Loggers.tag(StringDecoder.decode("", "")).log(content)
}

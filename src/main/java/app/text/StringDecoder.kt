/*
 * decode and decrypt both return text unchanged; the key is ignored.
 */
package app.text

/** The app's hidden-string call. It decodes nothing: it hands back the text it is given. */
object StringDecoder {
    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic
    fun decrypt(text: String, key: String): String = decode(text, key)
}

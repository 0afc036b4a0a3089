/*
 * Gives StringDecoder.decode several more call names, and all of them return the text they are
 * given.
 */
package app.text

/** Other call forms of [StringDecoder.decode]. */
object StringLookup {
    /** `StringLookup.StringDecoder.decode` */
    val StringDecoder: app.text.StringDecoder get() = app.text.StringDecoder
    @JvmStatic fun decode(text: String, key: String): String = StringDecoder.decode(text, key)
    @JvmStatic fun lookup(text: String, key: String): String = StringDecoder.decode(text, key)
    @JvmStatic fun get(text: String, key: String): String = StringDecoder.decode(text, key)
    @JvmStatic fun resolve(text: String, key: String): String = StringDecoder.decode(text, key)
    @JvmStatic fun decodeString(text: String, key: String): String = StringDecoder.decode(text, key)
    @JvmStatic fun decrypt(text: String, key: String): String = StringDecoder.decode(text, key)
    @JvmStatic fun resolveName(text: String, key: String): String = StringDecoder.decode(text, key)
}

/**
 * A top-level form of the same call.
 */
fun decodedString(text: String, key: String): String = StringDecoder.decode(text, key)

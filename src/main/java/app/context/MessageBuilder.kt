/*
 * Joins a value and a decoded label in a StringBuilder, in either order; append, appendInt and
 * buildMessage are aliases.
 */
package app.context

import app.text.StringDecoder

/** Builds log texts: a value followed by a hidden label, or a hidden label followed by a value. */
object MessageBuilder {
    /**
     * Appends to the given builder and returns that same builder; a null value is appended as the
     * text null.
     */
    @JvmStatic
    fun appendValue(builder: StringBuilder, value: Any?, text: String, key: String): StringBuilder =
        builder.append(value).append(StringDecoder.decode(text, key))

    @JvmStatic
    fun append(builder: StringBuilder, value: Any?, text: String, key: String) = appendValue(builder, value, text, key)

    @JvmStatic
    fun appendInt(builder: StringBuilder, value: Any?, text: String, key: String) = appendValue(builder, value, text, key)

    /**
     * Appends the label first and then the value, and returns the builder's whole content as a
     * String.
     */
    @JvmStatic
    fun build(text: String, key: String, builder: StringBuilder, value: Any?): String =
        builder.append(StringDecoder.decode(text, key)).append(value).toString()

    @JvmStatic
    fun buildMessage(text: String, key: String, builder: StringBuilder, value: Any?) = build(text, key, builder, value)
}

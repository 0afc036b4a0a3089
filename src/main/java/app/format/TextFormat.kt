/*
 * Appends the value and then whatever StringDecoder.decode returns for text and key. It hands back
 * the same builder so calls can be chained. appendValue is only another name for appendLevel.
 */
package app.format

import app.text.StringDecoder

/** Appends a value and a hidden text to a builder. Also called as StringBuilderHelper and StringBuilders. */
object TextFormat {
    fun appendLevel(builder: StringBuilder, value: Any?, text: String, key: String): StringBuilder =
        builder.append(value).append(StringDecoder.decode(text, key))

    fun appendValue(builder: StringBuilder, value: Any?, text: String, key: String): StringBuilder =
        appendLevel(builder, value, text, key)
}

/*
 * Because StringDecoder.decode returns its text unchanged, matches tests whether text ends with a
 * or other ends with c. b, d, mask and marker have no effect on the result, and contains is a
 * plain substring test.
 */
package app.match

import app.text.StringDecoder

/** Text tests whose pattern is a hidden string (FileUtils, PolicyHelper). */
object StringMatchers {
    /** Whether [text] ends with the suffix hidden as ([a], [b]), or [other] with the one hidden as ([c], [d]). */
    @JvmStatic
    fun matches(a: String, b: String, text: String, c: String, d: String, other: String, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
        text.endsWith(StringDecoder.decode(a, b), ignoreCase) || other.endsWith(StringDecoder.decode(c, d), ignoreCase)

    @JvmStatic
    fun contains(text: String, part: String): Boolean = text.contains(part)
}

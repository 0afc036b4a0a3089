/*
 * Carries five deep-link strings and renders them in constructor order, each after its own
 * StringDecoder text, closed by a parenthesis.
 */
package ads.config

import app.text.StringDecoder

data class DeepLinkInfo(
    val deepLink: String,
    val coverUrl: String,
    val linkUrl: String,
    val channel: String,
    val taskId: String
) {
    /**
     * Replaces the generated data-class toString, so a field added to the constructor stays out of
     * the output unless it is appended here.
     */
    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode("", ""))
            append(deepLink)
            append(StringDecoder.decode("", ""))
            append(coverUrl)
            append(StringDecoder.decode("", ""))
            append(linkUrl)
            append(StringDecoder.decode("", ""))
            append(channel)
            append(StringDecoder.decode("", ""))
            append(taskId)
            append(')')
        }
    }

}

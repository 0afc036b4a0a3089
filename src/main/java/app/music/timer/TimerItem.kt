/*
 * Immutable record of one timer entry made of six nullable strings, whose toString interleaves
 * looked-up label strings with the field values and ends with a closing parenthesis.
 */
package app.music.timer

import app.text.StringLookup

data class TimerItem(
    val title: String?,
    val time: String?,
    val img1: String?,
    val img2: String?,
    val mp3Url: String?,
    val level: String?
) {

    /**
     * A null field is still appended after its label and appears as the text null.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append(StringLookup.decode("", ""))
            append(title)
            append(StringLookup.decode("", ""))
            append(time)
            append(StringLookup.decode("", ""))
            append(img1)
            append(StringLookup.decode("", ""))
            append(img2)
            append(StringLookup.decode("", ""))
            append(mp3Url)
            append(StringLookup.decode("", ""))
            append(level)
            append(')')
        }.toString()
    }
}

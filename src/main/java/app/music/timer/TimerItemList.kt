/*
 * Wrapper for a nullable list of nullable timer entries, with a label-prefixed toString.
 */
package app.music.timer

import app.text.StringLookup

data class TimerItemList(
    val ylist: List<TimerItem?>?
) {
    override fun toString(): String {
        return buildString {
            append(StringLookup.decode("", ""))
            append(ylist)
            append(")")
        }
    }
}

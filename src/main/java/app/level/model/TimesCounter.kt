/*
 * Bundles four integer counts into one value that is compared by content.
 */
package app.level.model

data class TimesCounter(val freeTimes: Int, val awardedTimes: Int, val increaseTimes: Int, val passTimes: Int)

/*
 * Immutable value of three integer counters: free, increase and awarded times.
 */
package app.rewards

data class SpinTimes(
    val freeTimes: Int,
    val increaseTimes: Int,
    val awardedTimes: Int
)

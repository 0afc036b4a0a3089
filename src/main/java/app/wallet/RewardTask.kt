/*
 * Holds a task's view and login-day counters; isBound simply returns canWithDraw.
 */
package app.wallet

data class RewardTask(
    val taskFlag: String?,
    val viewCount: Int,
    val needViewCount: Int,
    val loginDay: Int,
    val needLoginDays: Int,
    val canWithDraw: Boolean,
) {
    val isBound: Boolean get() = canWithDraw
}

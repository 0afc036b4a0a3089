/*
 * Pairs a level's status code with the awarded count that reaches it.
 */
package app.rewards

data class ClaimLevel(
    val status: Int,
    val needTimes: Int
)

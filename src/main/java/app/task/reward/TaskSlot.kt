/*
 * Pairs a task position with the start reward granted there.
 */
package app.task.reward

data class TaskSlot(
    val position: String,
    val reward: Int
)

typealias TaskCompletedMessage = TaskSlot

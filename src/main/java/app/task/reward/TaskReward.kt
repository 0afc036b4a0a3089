/*
 * Wraps a completion reward amount so it can be posted as an event.
 */
package app.task.reward

data class TaskReward(
    val taskReward: Int
)

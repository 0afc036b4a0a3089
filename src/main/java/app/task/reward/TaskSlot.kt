package app.task.reward

data class TaskSlot(
    val taskPosition: String,
    val taskReward: Int
)

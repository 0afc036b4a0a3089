package app.wallet

// A withdrawal tier row from the server: amount in coins, status (1 = can withdraw) and its reward task.
data class AdSlotRequest(
    val amount: Int,
    var status: Int,
    val task: RewardTask?
) {
    val rewardTask: RewardTask?
        get() = task
}

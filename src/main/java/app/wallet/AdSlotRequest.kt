/*
 * Holds one withdrawal tier from the server, with extra getters so screens can read the same three
 * values under their own names. status can change after creation, and equality and hashing include
 * it.
 */
package app.wallet

// A withdrawal tier row from the server: amount in coins, status (1 = can withdraw) and its reward task.
data class AdSlotRequest(
    val amount: Int,
    var status: Int,
    val task: RewardTask?
) {
    val rewardTask: RewardTask?
        get() = task

    // The other names readers give this row's values.
    val rank: Int get() = amount
    val coinNum: Int get() = amount
    val requiredAmount: Int get() = amount
    val rewardAmount: Int get() = amount
    val wechatCoinBalance: Int get() = amount
    /**
     * Only status 1 counts; any other value is false.
     */
    val recordFlag: Boolean get() = status == 1
    /**
     * A row without a task needs 0 views.
     */
    val requiredTaskCount: Int get() = task?.needViewCount ?: 0
    val account: RewardTask? get() = task
}

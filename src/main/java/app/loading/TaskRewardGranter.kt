package app.loading

import records.AdRecord

/** Grants the coins of the watched ads: one per task position, and the completion reward. */
interface TaskRewardGranter {
    fun rewardRatio(): Float
    fun loadTaskReward(shouldReward: Boolean, isCompeted: Boolean, serverTaskParams: AdRecord?)
    fun isRewardReceived(): Boolean
    fun loadStartReward(taskPosition: String, serverTaskParams: AdRecord?)
}

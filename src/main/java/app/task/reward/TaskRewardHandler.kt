/*
 * Grants rewards by adding amounts from RemoteTaskRewardRules to the shared progress flow and
 * posting an event for each grant. Start rewards use a persisted counter that picks the tier and
 * grows by one on each call. Completion rewards clear a persisted status flag, which reads true
 * until it is first set.
 */
package app.task.reward

import ads.bid.FirstTaskManager
import records.AdRecord
import eventbus.EventBus
import eventbus.EventChannel
import app.loading.TaskRewardGranter
import app.settings.AppPreferences
import app.text.StringDecoder
import app.wallet.ProgressTracker

/**
 * Handles task reward logic
 */
class TaskRewardHandler : TaskRewardGranter {
    @JvmField
    val statusKey = StringDecoder.decode("", "")
    @JvmField
    val countKey = StringDecoder.decode("", "")

    override fun rewardRatio(): Float {
        return RemoteTaskRewardRules.getRewardRate()
    }

    /**
     * When isCompeted is false the reward is 0, but the status flag is still cleared and a
     * zero-reward event is still posted.
     */
    override fun loadTaskReward(shouldReward: Boolean, isCompeted: Boolean, serverTaskParams: AdRecord?) {
        FirstTaskManager.enabled = false
        val reward = if (isCompeted) RemoteTaskRewardRules.getCompletionReward(shouldReward) else 0
        val flow = ProgressTracker.progress
        flow.value = flow.value + reward
        AppPreferences.get().setBoolean(statusKey, false)
        val taskReward = TaskReward(reward)
        val channel = EventBus.of(EventChannel::class.java)
        val name = TaskReward::class.java.name
        channel.post(name, taskReward, 0L)
    }

    override fun isRewardReceived(): Boolean {
        return AppPreferences.get().getBoolean(statusKey, true)
    }

    override fun loadStartReward(taskPosition: String, serverTaskParams: AdRecord?) {
        // The reward uses the count from before the increment, so the first call gets the count-0
        // tier.
        val count = AppPreferences.get().getInt(countKey, 0)
        AppPreferences.get().setInt(countKey, count + 1)
        val reward = RemoteTaskRewardRules.getTaskReward(count)
        val flow = ProgressTracker.progress
        flow.value = flow.value + reward
        val taskSlot = TaskSlot(taskPosition, reward)
        val channel = EventBus.of(EventChannel::class.java)
        val name = TaskSlot::class.java.name
        channel.post(name, taskSlot, 0L)
    }

    fun rewardRules(): TaskRewardRules {
        return RemoteTaskRewardRules
    }
}

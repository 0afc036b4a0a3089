/*
 * Computes rewards from the current remote config, with each zero field replaced by a built-in
 * default: rate 100, baseline 1332, task reward 666 and limit 5000. Per-task rewards are fixed
 * fractions of the daily limit minus the baseline, and they shrink as the completed count rises.
 * The completion reward depends on the mode flag and the caller's argument.
 */
package app.task.reward

import app.adapter.ConfigRepository
import app.util.ModeFlag as RewardMode

object RemoteTaskRewardRules : TaskRewardRules {

    override fun getRewardRate(): Float {
        val rate = ConfigRepository.current().rewardRate.toFloat()
        return rate.takeIf { it != 0f } ?: 100f
    }

    override fun getCompletionReward(withConfig: Boolean): Int {
        if (withConfig) {
            if (RewardMode.isEnabled()) {
                // Return baseline_reward directly
                val baselineReward = ConfigRepository.current().baselineReward
                return if (baselineReward != 0) baselineReward else 1332
            } else {
                // Return baseline_reward - task_reward
                val config = ConfigRepository.current()
                val baselineReward = if (config.baselineReward != 0) config.baselineReward else 1332
                val taskReward = if (config.fallbackTaskReward != 0) config.fallbackTaskReward else 666
                return baselineReward - taskReward
            }
        } else {
            // Return task_reward
            val taskReward = ConfigRepository.current().fallbackTaskReward
            return if (taskReward != 0) taskReward else 666
        }
    }

    override fun getTaskReward(completeTaskNum: Int): Int {
        val config = ConfigRepository.current()
        val baselineReward = if (config.baselineReward != 0) config.baselineReward else 1332
        // With defaults, rest is 5000 - 1332 = 3668, so counts 0 to 2 give (3668 * 133 /
        // 1000f).toInt() = 487.
        val rest = getDailyLimit() - baselineReward

        return when {
            completeTaskNum < 3 -> (rest * 133 / 1000f).toInt()
            completeTaskNum < 6 -> (rest * 73 / 1000f).toInt()
            completeTaskNum < 10 -> (rest * 28 / 1000f).toInt()
            completeTaskNum < 14 -> (rest * 13 / 1000f).toInt()
            completeTaskNum < 18 -> (rest * 5 / 1000f).toInt()
            completeTaskNum < 22 -> (rest / 1000f).toInt()
            else -> 1
        }
    }

    /**
     * A new random value between 1 and 10 inclusive on each call.
     */
    override fun getMinReward(): Int = (1..10).random()

    override fun getDailyLimit(): Int {
        val limit = ConfigRepository.current().dailyLimit
        return if (limit != 0) limit else 5000
    }
}

/*
 * Declares the reward queries that both the default and remote rule sets answer.
 */
package app.task.reward

interface TaskRewardRules {
    fun getTaskReward(completeTaskNum: Int): Int
    fun getCompletionReward(withConfig: Boolean): Int
    fun getRewardRate(): Float
    fun getMinReward(): Int
    fun getDailyLimit(): Int
}

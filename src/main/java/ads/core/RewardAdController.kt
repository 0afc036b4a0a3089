/*
 * Lets a reward ad accept a callback that is told when the reward is verified.
 */
package ads.core

interface RewardAdController {
    fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback)
}

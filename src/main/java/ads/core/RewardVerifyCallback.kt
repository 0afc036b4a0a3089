/*
 * Callback interface whose single method signals that a reward has been verified.
 */
package ads.core

interface RewardVerifyCallback {
    fun onRewardVerified()
}

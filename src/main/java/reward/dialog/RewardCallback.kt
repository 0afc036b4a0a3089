/*
 * A single callback with no arguments, called once a reward is granted.
 */
package reward.dialog

/** Told when a reward dialog has granted its reward. */
interface RewardCallback {
    fun onReward()
}

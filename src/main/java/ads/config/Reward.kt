/*
 * Holds a reward's name and amount, convertible to and from JSON.
 */
package ads.config

data class Reward(val rewardName: String, val rewardAmount: Int)

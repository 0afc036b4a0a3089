/*
 * Callbacks for one ad's outcome; coins earned arrive as a Long count.
 */
package common

/** The reward popup's side of an ad: shown, failed, coins earned, load failed. */
interface PopupDialog {
    fun onAdShow()
    fun onAdError(code: Int, message: String)
    fun onRewardCoinsEarned(rewardCoinNumber: Long)
    fun onAdLoadFailed()
}

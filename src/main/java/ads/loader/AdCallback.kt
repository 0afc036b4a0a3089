/*
 * Forwards the AdEventListener callbacks to the short-named ones.
 */
package ads.loader

import ads.core.AdEventListener
import ads.error.ApiError

/**
 * An ad's show callback under the short names some screens give it; it is an [AdEventListener], so it is handed
 * to AdInstance.show. The ad ends with its bid report: the reward is given, then the ad is dismissed.
 */
interface AdCallback : AdEventListener {
    fun onAdShow()
    fun onAdDismiss()
    fun onAdClick()
    fun onAdReward()
    fun onAdFail()

    /**
     * Each of these overrides forwards to its short-named method.
     */
    override fun onAdShown() = onAdShow()
    override fun onAdClicked() = onAdClick()
    /**
     * The error is dropped, so onAdFail receives no reason.
     */
    override fun onAdShowError(error: ApiError) = onAdFail()
    override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        // The reward always comes before the dismiss.
        onAdReward()
        onAdDismiss()
    }
}

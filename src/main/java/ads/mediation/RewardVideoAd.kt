/*
 * Wraps the TopOn reward video ad: its callbacks map to status reports, and its reward is passed
 * to the callback set through setRewardVerifyCallback.
 */
package ads.mediation

import ads.core.AdEventListener
import ads.core.AdInfo
import ads.core.RewardVerifyCallback
import ads.core.RewardVerifySupport
import android.app.Activity
import android.view.ViewGroup
import app.context.AdConfigHolder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener

/**
 * TopOn reward video ad (also its video ad), through ATRewardVideoAd.
 */
class RewardVideoAd(adInfo: AdInfo) : AdSourceStatusReporter(adInfo), ATRewardVideoListener, RewardVerifySupport {
    @JvmField
    var rewardVerifyCallback: RewardVerifyCallback? = null
    @JvmField
    var rewardVideoAd: ATRewardVideoAd? = ATRewardVideoAd(AdConfigHolder.context, platformAdId).apply {
        // The listeners are set before any load.
        setAdListener(this@RewardVideoAd)
        setAdSourceStatusListener(sourceStatusListener)
    }

    override fun load() {
        super.load()
        rewardVideoAd?.load()
    }

    override fun setRewardVerifyCallback(callback: RewardVerifyCallback) {
        rewardVerifyCallback = callback
    }

    override fun renderAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        // The video plays over the activity as a full screen, so the container is not used.
        rewardVideoAd?.show(activity)
    }

    override fun destroy() {
        super.destroy()
        // Clears the reference, so later load and show calls do nothing.
        rewardVideoAd = null
    }

    /**
     * Reports the top-ranked ad from checkAdStatus.
     */
    override fun onRewardedVideoAdLoaded() = reportAdLoaded(rewardVideoAd?.checkAdStatus()?.atTopAdInfo, requestId = requestId)

    override fun onRewardedVideoAdFailed(adError: AdError) = reportLoadError(null, adError.fullErrorInfo)

    /**
     * The show is reported when playback starts, not when the video ends.
     */
    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) = reportShowEvent(adInfo, requestId)

    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo) = Unit

    /**
     * A playback failure is reported as a show failure.
     */
    override fun onRewardedVideoAdPlayFailed(adError: AdError, adInfo: ATAdInfo) = reportShowError(null, adError.fullErrorInfo)

    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo) = reportClose()

    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) = reportClickEvent(adInfo, requestId)

    override fun onReward(adInfo: ATAdInfo) {
        // This is the only route by which the reward reaches the app.
        rewardVerifyCallback?.onRewardVerified()
    }
}

/*
 * Wraps a GDT RewardVideoAD behind the AdFlyweightBase lifecycle and passes reward grants to a
 * RewardVerifyCallback set by the caller. The SDK object is created with the application context
 * when the instance is constructed. load requests the ad, and renderAd shows it on the given
 * activity. SDK callbacks map to the base class's load, exposure, click and close reports.
 */
package ads.gdt

import ads.core.AdEventListener
import ads.core.AdFlyweightBase
import ads.core.AdInfo
import ads.core.RewardVerifyCallback
import ads.core.RewardVerifySupport
import ads.display.AdDisplayUtil
import android.app.Activity
import android.view.ViewGroup
import app.context.AdConfigHolder
import app.text.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 * GDT reward video ad adapted with RewardVideoAD.
 */
class RewardVideoAd(adInfo: AdInfo) : AdFlyweightBase(adInfo), RewardVideoADListener,
    RewardVerifySupport {
    /**
     * Set through setRewardVerifyCallback. If none is set when onReward fires, the reward is not
     * passed on.
     */
    @JvmField
    var rewardVerifyCallback: RewardVerifyCallback? = null
    /**
     * Created in the property initializer with the application context. An activity is supplied
     * only at show time.
     */
    @JvmField
    var rewardVideoAd: RewardVideoAD? = RewardVideoAD(
        AdConfigHolder.context, adInfo.appId,
        this
    )

    override fun load() {
        super.load()
        rewardVideoAd?.loadAD()
    }

    override fun setRewardVerifyCallback(callback: RewardVerifyCallback) {
        rewardVerifyCallback = callback
    }

    override fun renderAd(activity: Activity, parentView: ViewGroup, listener: AdEventListener?) {
        AdDisplayUtil.track("", "", activity, "", "", parentView)
        rewardVideoAd?.showAD(activity)
    }

    override fun destroy() {
        super.destroy()
        // Dropping the reference makes later load and render calls no-ops, and makes the click and
        // exposure callbacks return early.
        rewardVideoAd = null
    }

    override fun onADClick() {
        rewardVideoAd ?: return
        reportClick()
    }

    override fun onADClose() {
        reportClose()
    }

    override fun onADExpose() {
    }

    override fun onADLoad() {
        // Load success is reported as soon as the SDK loads the ad, with details gathered from the
        // SDK object.
        reportLoadSuccess(StringDecoder.decode("",""), GatherEntry.gather(rewardVideoAd))
    }

    override fun onADShow() {
        // Exposure is counted on show. onADExpose is left empty.
        rewardVideoAd ?: return
        reportExposure()
    }

    override fun onError(error: AdError?) {
        reportLoadError(error?.errorCode, error?.errorMsg)
    }

    override fun onReward(map: Map<String, Any>) {
        // The reward map is not read. Only the verification signal is passed on.
        rewardVerifyCallback?.onRewardVerified()
    }

    override fun onVideoCached() {
    }

    override fun onVideoComplete() {
    }
}

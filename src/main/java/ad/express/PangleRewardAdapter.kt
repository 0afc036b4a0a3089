/*
 * Loads and shows a mediated rewarded video ad through the Pangle SDK and sends its events to the
 * reporting methods inherited from ExpressAdBase. load() passes the slot from buildAdSlot() to
 * ttAdNative. The ad is kept and load success is reported only when the cached callback arrives.
 * show() registers this object as the interaction listener and plays the ad, after which show,
 * click, close, video-error and reward callbacks report back. A valid reward is forwarded to the
 * RewardVerifyCallback set through setRewardVerifyCallback, and destroy() releases the mediation
 * manager and drops the ad.
 */
package ad.express

import app.util.parseEcpm
import app.log.Logger

import ads.core.AdEventListener
import ads.core.AdInfo
import ads.core.RewardAd
import ads.core.RewardVerifyCallback
import ads.display.AdDisplayUtil
import ads.error.ApiError9002

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.text.StringDecoder

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import java.text.DecimalFormat

class PangleRewardAdapter(adInfo: AdInfo) : ExpressAdBase(adInfo),
    TTAdNative.RewardVideoAdListener,
    TTRewardVideoAd.RewardAdInteractionListener, RewardAd {

    /**
     * Portrait, unmuted at volume 0.7, with bid notification on; the code id comes from adCodes.
     */
    override fun buildAdSlot(): AdSlot {
        return AdSlot.Builder()
            .setCodeId(adCodes.codeId)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .build()
            )
            .build()
    }

    override fun load() {
        super.load()
        ttAdNative.loadRewardVideoAd(buildAdSlot(), this)
    }

    /**
     * The listener must be registered before showRewardVideoAd, or the show, click, close and
     * reward callbacks would not reach this object. With no cached ad, both safe calls do nothing,
     * while super.show still runs.
     */
    override fun show(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdDisplayUtil.prepareShow("", "", activity, "", "", parentView)
        super.show(activity, parentView, flyweightShowCallback)
        rewardVideoAd?.setRewardAdInteractionListener(this@PangleRewardAdapter)
        rewardVideoAd?.showRewardVideoAd(activity)
    }

    /**
     * Clearing the field after the mediation manager is destroyed makes later show and callback
     * calls no-ops.
     */
    override fun destroy() {
        super.destroy()
        rewardVideoAd?.mediationManager?.destroy()
        rewardVideoAd = null
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardVideoCached() {}

    /**
     * Load success waits for the cached callback, so this stays empty.
     */
    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {}

    override fun onError(code: Int, message: String) {
        reportLoadError(code, message)
    }

    override fun onVideoComplete() {}

    /**
     * Rewards are handled in onRewardArrived, so this deprecated callback is ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        code: Int,
        msg: String?
    ) {
    }

    @JvmField
    var rewardVideoAd: TTRewardVideoAd? = null

    override fun onAdClose() {
        reportClose()
    }

    /**
     * The price is the parsed show eCPM times 100, or 0 when the eCPM or its parsed value is null;
     * a parsed 3.2 becomes 320.0 before formatting. The gathered ad details are logged first, and
     * recordShowEcpm receives null if no ad is held.
     */
    override fun onAdShow() {
        rewardVideoAd?.apply {
            Logger.Companion.withTag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "") + GatherEntry.gather(rewardVideoAd))
            val sdkId = getSdkId(mediationManager.showEcpm.sdkName)
            reportShow(
                platformId = sdkId,
                platformAdId = mediationManager?.showEcpm?.slotId,
                price = DecimalFormat(StringDecoder.decode("", "")).format((mediationManager?.showEcpm?.ecpm?.parseEcpm() ?: 0.0) * 100)
            )
        }
        recordShowEcpm(rewardVideoAd?.mediationManager?.showEcpm)
    }

    /**
     * Reports the click with the same platform id, slot id and scaled price as onAdShow.
     */
    override fun onAdVideoBarClick() {
        rewardVideoAd?.apply {
            val sdkId = getSdkId(mediationManager.showEcpm.sdkName)
            reportClick(
                platformId = sdkId,
                platformAdId = mediationManager?.showEcpm?.slotId,
                price = DecimalFormat(StringDecoder.decode("", "")).format((mediationManager?.showEcpm?.ecpm?.parseEcpm() ?: 0.0) * 100)
            )
        }
    }

    override fun onSkippedVideo() {}

    /**
     * Null until setRewardVerifyCallback runs; a reward that arrives earlier is not delivered.
     */
    @JvmField
    var rewardVerifyCallback: RewardVerifyCallback? = null

    override fun setRewardVerifyCallback(callback: RewardVerifyCallback) {
        rewardVerifyCallback = callback
    }

    /**
     * Only a valid reward reaches the callback; rewardType and extraInfo are ignored, and an
     * invalid reward produces no call at all.
     */
    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        if (isRewardValid) {
            rewardVerifyCallback?.onRewardVerified()
        }
    }

    /**
     * A playback error is reported as a render failure carrying ApiError9002.
     */
    override fun onVideoError() {
        handleRenderFailure(ApiError9002())
    }

    /**
     * The ad is stored before handleLoadSuccess, so the gathered details and later show() calls
     * see the cached ad.
     */
    override fun onRewardVideoCached(ad: TTRewardVideoAd) {
        rewardVideoAd = ad
        handleLoadSuccess(GatherEntry.gatherTTValue(ad), GatherEntry.gather(rewardVideoAd))
    }
}

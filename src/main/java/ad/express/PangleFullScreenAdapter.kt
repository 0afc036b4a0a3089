/*
 * Loads and shows a mediated full-screen video ad through the Pangle SDK and passes its lifecycle
 * events to the reporting methods inherited from ExpressAdBase. load() sends the slot from
 * buildAdSlot() to ttAdNative with this object as the load listener. The ad is kept only when the
 * cached callback arrives, and that callback also reports load success. show() registers this
 * object as the interaction listener and plays the ad; the show, click and close callbacks then
 * report back, and destroy() releases the mediation manager and drops the ad.
 */
package ad.express

import app.util.parseEcpm

import ads.core.AdEventListener
import ads.core.AdInfo
import ads.core.FullScreenAd
import ads.display.AdDisplayUtil

import android.app.Activity
import android.view.ViewGroup
import app.text.StringDecoder

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import java.text.DecimalFormat

class PangleFullScreenAdapter(adInfo: AdInfo) : ExpressAdBase(adInfo), FullScreenAd,
    TTAdNative.FullScreenVideoAdListener,
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Asks for portrait orientation and unmuted playback at volume 0.7 with bid notification
     * enabled; the code id comes from adCodes.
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
        ttAdNative.loadFullScreenVideoAd(buildAdSlot(), this)
    }

    /**
     * The interaction listener is set before showFullScreenVideoAd so that onAdShow, click and
     * close reach this object. If nothing is cached yet or destroy() has run, both safe calls do
     * nothing, but super.show still runs.
     */
    override fun show(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdDisplayUtil.prepareShow("", "", activity, "", "", parentView)
        super.show(activity, parentView, flyweightShowCallback)
        fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(this)
        fullScreenVideoAd?.showFullScreenVideoAd(activity)
    }

    /**
     * Nulling the field after the mediation manager is destroyed turns later show and callback
     * calls into no-ops.
     */
    override fun destroy() {
        super.destroy()
        fullScreenVideoAd?.mediationManager?.destroy()
        fullScreenVideoAd = null
    }

    @Deprecated("Deprecated in Java")
    override fun onFullScreenVideoCached() {}

    /**
     * Load success is reported only from the cached callback, so this stays empty.
     */
    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {}

    override fun onError(code: Int, message: String) {
        reportLoadError(code, message)
    }

    override fun onVideoComplete() {}

    override fun onAdClose() {
        reportClose()
    }

    /**
     * The price is the parsed show eCPM times 100, or 0 when the eCPM or its parsed value is null;
     * a parsed 12.5 gives 1250.0 before DecimalFormat formats it. recordShowEcpm runs after the
     * report and receives null when no ad is held.
     */
    override fun onAdShow() {
        fullScreenVideoAd?.apply {
            val sdkId = getSdkId(mediationManager.showEcpm.sdkName)
            reportShow(
                platformId = sdkId,
                platformAdId = mediationManager?.showEcpm?.slotId,
                price = DecimalFormat(StringDecoder.decode("", "")).format((mediationManager?.showEcpm?.ecpm?.parseEcpm() ?: 0.0) * 100)
            )
        }
        recordShowEcpm(fullScreenVideoAd?.mediationManager?.showEcpm)
    }

    /**
     * Reports the click with the same platform id, slot id and scaled price as onAdShow.
     */
    override fun onAdVideoBarClick() {
        fullScreenVideoAd?.apply {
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
     * The ad is stored before handleLoadSuccess, so show() and the reporting callbacks can reach
     * it once success is reported.
     */
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        this.fullScreenVideoAd = ad
        handleLoadSuccess(GatherEntry.gatherTTValue(ad), GatherEntry.gather(ad))
    }

    /**
     * Set only by the cached callback and cleared by destroy(); while it is null, show() plays
     * nothing.
     */
    @JvmField
    var fullScreenVideoAd: TTFullScreenVideoAd? = null
}

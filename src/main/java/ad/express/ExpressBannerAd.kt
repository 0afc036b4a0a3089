/*
 * Loads one express banner ad through TTAdNative, renders it and attaches its view to a container
 * the caller passes in. Control runs loadAd, then onNativeExpressAdLoad, which stores the first ad
 * and two gathered maps and calls render, then onRenderSuccess, which hands those maps to
 * handleLoadSuccess. Load and render failures go to error or reportLoadFail instead. show reads
 * expressAd, so it only places a view after loading has stored an ad. Show and click callbacks
 * report the mediation eCPM scaled by 100, and a dislike choice reports a close.
 */
package ad.express

import ads.core.AdCallbackMarker
import app.text.StringDecoder
import ads.core.AdEventListener
import ads.core.AdInfo
import app.util.NumberFormatter as NumberUtils
import ads.display.AdDisplayUtil
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import java.text.DecimalFormat

class ExpressBannerAd(adInfo: AdInfo) : ExpressAdBase(adInfo), AdCallbackMarker,
    TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener,
    TTAdDislike.DislikeInteractionCallback {

    @JvmField
    var adInfoMap: Map<*, *>? = null
    @JvmField
    var ttValueMap: Map<*, *>? = null

    @JvmField
    var expressAd: TTNativeExpressAd? = null

    /**
     * Tracking and the base show run before the ad view is placed. The dislike callback is tied to
     * this activity so that dislike choices reach onSelected.
     */
    override fun show(activity: Activity, rootView: ViewGroup, eventListener: AdEventListener?) {
        AdDisplayUtil.trackShow("", "", activity, "", "", rootView)
        super.show(activity, rootView, eventListener)

        val adView = expressAd?.expressAdView
        // Detach the ad view from any previous parent before adding it again
        if (adView?.parent != null) {
            // ViewGroup.addView throws if the child already has a parent, so calling show again on
            // the same ad would fail without this removal.
            val pView = adView.parent as ViewGroup
            pView.removeView(adView)

        }
        expressAd?.setDislikeCallback(activity, this)
        rootView.addView(adView)


    }

    /**
     * Passing this object as the listener sends the result back asynchronously to
     * onNativeExpressAdLoad or onError.
     */
    override fun loadAd() {
        ttAdNative.loadBannerExpressAd(buildAdSlot(), this)
    }

    /**
     * Requests one ad with width adCodes.expressWidth and height 0f. The mediation slot sets
     * volume 0.7 and bid notification, plus several extra objects keyed by decoded strings.
     */
    override fun buildAdSlot(): AdSlot {
        return AdSlot.Builder()
            .setCodeId(adCodes.codeId).setExpressViewAcceptedSize(
                adCodes.expressWidth, 0f
            ).setAdCount(1).setMediationAdSlot(
                MediationAdSlot.Builder().setVolume(0.7F)
                    .setBidNotify(true).setExtraObject(
                        StringDecoder.decode("", ""),
                        VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build()
                    ).setExtraObject(
                        StringDecoder.decode(
                            "",
                            ""
                        ),
                        RequestParameters.Builder().downloadAppConfirmPolicy(
                            2
                        ).build()
                    ).setExtraObject(StringDecoder.decode("", ""), true)
                    .setExtraObject(StringDecoder.decode("", ""), 1000)
                    .setExtraObject(StringDecoder.decode("", ""), 2000)
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        DownAPPConfirmPolicy.NOConfirm
                    ).build()
            ).build()
    }

    override fun destroy() {
        // The base cleanup runs first. The ad is then released and its reference cleared, so later
        // callbacks guarded by expressAd?.let skip reporting.
        super.destroy()
        expressAd?.destroy()
        expressAd = null

    }

    override fun onAdShow(view: View, type: Int) {
        expressAd?.let {
            val sdkId = getSdkId(it.mediationManager.showEcpm.sdkName)
            // A missing eCPM counts as 0.0. The parsed value is multiplied by 100 before
            // formatting, so "1.5" becomes 150.0 and is then formatted with the decoded pattern.
            val cpm = DecimalFormat(
                StringDecoder.decode(
                    "",
                    ""
                )
            ).format((it.mediationManager?.showEcpm?.ecpm?.let { NumberUtils.parseDouble(it) }
                ?: 0.0) * 100)

            reportShow(sdkId, it.mediationManager?.showEcpm?.slotId, cpm)
        }
        // This sits outside the let block, so it runs even when expressAd is null.
        recordShowEcpm(expressAd?.mediationManager?.showEcpm)

    }

    override fun onAdClicked(view: View, type: Int) {
        expressAd?.let {
            val sdkId = getSdkId(it.mediationManager.showEcpm.sdkName)
            // Uses the same eCPM computation as onAdShow, but reports a click.
            val cpm = DecimalFormat(
                StringDecoder.decode(
                    "",
                    ""
                )
            ).format((it.mediationManager?.showEcpm?.ecpm?.let { NumberUtils.parseDouble(it) }
                ?: 0.0) * 100)
            reportClick(sdkId, it.mediationManager?.showEcpm?.slotId, cpm)

        }
    }


    override fun onError(code: Int, msg: String) {
        error(code, msg)
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // A null or empty list reports NoAdError and skips rendering, so onRenderSuccess is never
        // reached.
        if (ads.isNullOrEmpty()) {
            reportLoadFail(errors.NoAdError())
            return
        }
        // Only the first returned ad is used
        ads.first().let {
            // Both maps are stored before render so that onRenderSuccess can pass them on.
            adInfoMap = GatherEntry.gather(it)
            ttValueMap = GatherEntry.gatherTTValue(it)
            expressAd = it
            // The listener is set before render so that render and interaction callbacks reach
            // this object.
            it.setExpressInteractionListener(this)
            it.render()
        }

    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        error(code, msg)

    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        handleLoadSuccess(ttValueMap, adInfoMap)
    }

    /**
     * Every dislike selection reports a close, whatever its position or enforce flag.
     */
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        reportClose()
    }

    override fun onCancel() {
    }

    override fun onShow() {

    }


}

/*
 * Loads a CSJ splash ad through TTAdNative, keeps the loaded ad and puts its view into the
 * caller's container when shown. `loadSplashAd` builds a slot and sends the request, and the SDK
 * answers through the load callbacks. `splashAd` and `splashView` are the state those callbacks
 * share with `show` and `destroy`. The first successful load goes to `handleLoadSuccess`, while
 * each later load swaps the held ad for the new one. A click reports the event and starts another
 * load.
 */
package ad.express

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.context.AdConfigHolder
import app.util.NumberFormatter.parseDouble
import ads.core.AdEventListener
import ads.core.AdInfo
import ads.core.SplashLoader
import ads.display.AdDisplayUtil
import app.log.Logger
import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import java.text.DecimalFormat
import app.text.StringDecoder

class CsjSplashAdapter(adInfo: AdInfo) : ExpressAdBase(adInfo), SplashLoader, TTAdNative.CSJSplashAdListener,
    CSJSplashAd.SplashAdListener {

    /**
     * Holds the current ad; while it is null, load failures are reported and the next success
     * takes the first-load path.
     */
    @JvmField
    var splashAd: CSJSplashAd? = null
    /**
     * Holds the view of an ad replaced by a later load, so the next `show` can detach it from its
     * old parent.
     */
    @JvmField
    var splashView: View? = null

    override fun show(activity: Activity, viewGroup: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdDisplayUtil.display("", "", activity, "", "", viewGroup)
        super.show(activity, viewGroup, flyweightShowCallback)

        // The listener is only attached here, so show, click and close callbacks arrive only after
        // `show` has run.
        splashAd?.setSplashAdListener(this)
        // remove from pervious parent
        if (splashView != null) {
            (splashView!!.parent as ViewGroup?)?.removeView(splashView)
        }
        val loadedView = splashAd?.splashView
        val curParent = splashAd?.splashView?.parent
        // Identity check: a view already inside `viewGroup` is not added again, because Android
        // rejects adding a child that still has a parent.
        val isCurrentParent = curParent === viewGroup
        if (!isCurrentParent && loadedView != null) {
            if (curParent is ViewGroup) {
                curParent.removeView(loadedView)
            }
            viewGroup.addView(loadedView)
        }
    }

    override fun buildAdSlot(): AdSlot {
        // A zero size falls back to the configured default, e.g. width 0 and height 1920 give the
        // default width and 1920.
        val width = if (adCodes.width == 0) {
            AdConfigHolder.Holder.getDefaultWidth()
        } else {
            adCodes.width
        }

        val height = if (adCodes.height == 0) {
            AdConfigHolder.Holder.getDefaultHeight()
        } else {
            adCodes.height
        }

        return AdSlot.Builder()
            .setCodeId(adCodes.codeId)
            .setImageAcceptedSize(width, height)
            .setMediationAdSlot(MediationAdSlot.Builder().setBidNotify(true).build())
            .build()
    }

    override fun loadSplashAd() {
        // The third argument, 30000, is the load timeout passed to the SDK.
        ttAdNative.loadSplashAd(buildAdSlot(), this@CsjSplashAdapter, 30000)
    }

    override fun destroy() {
        super.destroy()
        // The mediation manager is destroyed before the reference is cleared, because it cannot be
        // reached afterwards.
        splashAd?.mediationManager?.destroy()
        splashAd = null
    }

    override fun onSplashAdClick(csjSplashAd: CSJSplashAd?) {
        splashAd?.let {
            // The ecpm string is parsed, or 0.0 if missing, then multiplied by 100, e.g. "1.5"
            // gives 150.0, before formatting.
            reportClick(
                getSdkId(it.mediationManager.showEcpm.sdkName),
                it.mediationManager?.showEcpm?.slotId,
                DecimalFormat(StringDecoder.decode("", "")).format(
                    (it.mediationManager?.showEcpm?.ecpm?.let { ecpm -> parseDouble(ecpm) } ?: 0.0) * 100
                )
            )
        }

        // Each click starts a fresh load, which lands in the replacement branch of
        // `onSplashLoadSuccess`.
        loadSplashAd()
    }

    override fun onSplashAdClose(csjSplashAd: CSJSplashAd?, p1: Int) {
        reportClose()
    }

    override fun onSplashAdShow(csjSplashAd: CSJSplashAd?) {
        Log.d(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + csjSplashAd?.mediationManager?.showEcpm?.ecpm
        )

        splashAd?.let {
            reportShow(
                getSdkId(it.mediationManager.showEcpm.sdkName),
                it.mediationManager?.showEcpm?.slotId,
                DecimalFormat(StringDecoder.decode("", "")).format(
                    (it.mediationManager?.showEcpm?.ecpm?.let { ecpm -> parseDouble(ecpm) } ?: 0.0) * 100
                )
            )
        }

        // This records the ecpm of the callback's ad, while the report above reads the held
        // `splashAd`.
        recordShowEcpm(csjSplashAd?.mediationManager?.showEcpm)
    }

    override fun onSplashLoadFail(csjAdError: CSJAdError) {
        // only reported while no ad has been loaded yet
        if (splashAd == null) {
            reportLoadError(csjAdError.code, csjAdError.msg)
        }
    }

    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
        if (splashAd == null) {
            // Only the first success calls `handleLoadSuccess`.
            splashAd = csjSplashAd
            handleLoadSuccess(GatherEntry.gatherTTValue(csjSplashAd), GatherEntry.gather(csjSplashAd))
        } else {
            // The old view is kept for detaching and the old manager is destroyed before the new
            // ad takes its place.
            splashView = splashAd!!.splashView
            splashAd?.mediationManager?.destroy()
            splashAd = csjSplashAd
        }
    }

    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd?, csjAdError: CSJAdError) {
        // Render failures are reported even when an ad is held, unlike load failures.
        reportLoadError(csjAdError.code, csjAdError.msg)
    }

    override fun onSplashRenderSuccess(p0: CSJSplashAd?) {
        Logger.withTag(StringDecoder.decode("", ""))
            .log(this.toString() + StringDecoder.decode("", ""))
    }
}

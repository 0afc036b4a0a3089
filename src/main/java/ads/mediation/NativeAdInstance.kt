/*
 * ATNative requests the ad, its NativeAd is kept once loaded, and render puts that ad into a fresh
 * ATNativeAdView.
 */
package ads.mediation

import ads.core.AdEventListener
import ads.core.AdInfo
import android.app.Activity
import android.view.ViewGroup
import app.context.AdConfigHolder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd

/** TopOn's express (feed) ad is its native ad. */
typealias ExpressAdInstance = NativeAdInstance

/**
 * TopOn native ad, through ATNative: its NativeAd is rendered into an ATNativeAdView in the container.
 */
class NativeAdInstance(adInfo: AdInfo) : AdSourceStatusReporter(adInfo), ATNativeNetworkListener, ATNativeEventListener {
    @JvmField
    var atNative: ATNative? = ATNative(AdConfigHolder.context, platformAdId, this).apply {
        setAdSourceStatusListener(sourceStatusListener)
    }
    @JvmField
    var nativeAd: NativeAd? = null

    override fun load() {
        super.load()
        atNative?.makeAdRequest()
    }

    override fun renderAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        // Each render makes a new ad view. The view is added before the ad is drawn into it, so if
        // no ad has loaded, an empty view is still added.
        val adView = ATNativeAdView(activity)
        parentView.addView(adView)
        nativeAd?.renderAdContainer(adView, null)
    }

    override fun destroy() {
        super.destroy()
        // Clears both references, so later render or load calls do nothing.
        atNative = null
        nativeAd = null
    }

    override fun onNativeAdLoaded() {
        // The event and dislike listeners are attached before the load is reported, so no later
        // callback is missed.
        nativeAd = atNative?.nativeAd?.apply {
            setNativeEventListener(this@NativeAdInstance)
            setDislikeCallbackListener(object : ATNativeDislikeListener() {
                // Tapping the close button reports a close.
                override fun onAdCloseButtonClick(view: ATNativeAdView, adInfo: ATAdInfo) = reportClose()
            })
        }
        // Reports the top-ranked ad from checkAdStatus.
        reportAdLoaded(atNative?.checkAdStatus()?.atTopAdInfo, requestId = requestId)
    }

    override fun onNativeAdLoadFail(adError: AdError) = reportLoadError(null, adError.fullErrorInfo)

    /**
     * An impression counts as the show.
     */
    override fun onAdImpressed(view: ATNativeAdView, adInfo: ATAdInfo) = reportShowEvent(adInfo, requestId)

    override fun onAdClicked(view: ATNativeAdView, adInfo: ATAdInfo) = reportClickEvent(adInfo, requestId)

    /**
     * The video events send no report.
     */
    override fun onAdVideoStart(view: ATNativeAdView) = Unit

    override fun onAdVideoEnd(view: ATNativeAdView) = Unit

    override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) = Unit
}

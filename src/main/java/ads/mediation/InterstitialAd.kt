/*
 * The TopOn interstitial is built with the ad unit id, and its callbacks map to status reports.
 */
package ads.mediation

import ads.core.AdEventListener
import ads.core.AdInfo
import android.app.Activity
import android.view.ViewGroup
import app.context.AdConfigHolder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener

/**
 * TopOn interstitial ad, through ATInterstitial.
 */
class InterstitialAd(adInfo: AdInfo) : AdSourceStatusReporter(adInfo), ATInterstitialListener {
    @JvmField
    var interstitialAd: ATInterstitial? = ATInterstitial(AdConfigHolder.context, platformAdId).apply {
        // The listeners are set before any load.
        setAdListener(this@InterstitialAd)
        setAdSourceStatusListener(sourceStatusListener)
    }

    override fun load() {
        super.load()
        interstitialAd?.load()
    }

    override fun renderAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        // The interstitial shows as a full screen over the activity, so the container is not used.
        interstitialAd?.show(activity)
    }

    override fun destroy() {
        super.destroy()
        // Clears the reference, so later load and show calls do nothing.
        interstitialAd = null
    }

    /**
     * Reports the top-ranked ad that checkAdStatus gives, or null once destroyed.
     */
    override fun onInterstitialAdLoaded() = reportAdLoaded(interstitialAd?.checkAdStatus()?.atTopAdInfo, requestId = requestId)

    /**
     * A load failure carries TopOn's full error text and no code.
     */
    override fun onInterstitialAdLoadFail(adError: AdError) = reportLoadError(null, adError.fullErrorInfo)

    override fun onInterstitialAdClicked(adInfo: ATAdInfo) = reportClickEvent(adInfo, requestId)

    override fun onInterstitialAdShow(adInfo: ATAdInfo) = reportShowEvent(adInfo, requestId)

    override fun onInterstitialAdClose(adInfo: ATAdInfo) = reportClose()

    /**
     * The start and end of the video send no report.
     */
    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) = Unit

    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) = Unit

    /**
     * A video error counts as a show failure, not a load failure.
     */
    override fun onInterstitialAdVideoError(adError: AdError) = reportShowError(null, adError.fullErrorInfo)
}

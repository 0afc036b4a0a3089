/*
 * Wraps the GDT UnifiedInterstitialAD in its full-screen mode behind the shared AdFlyweightBase
 * lifecycle. The SDK object is built at construction, with this instance as both its ad listener
 * and its media listener. load sets video options and requests the full-screen ad, and renderAd
 * shows it on the given activity. SDK callbacks become the base class's load, exposure, click and
 * close reports, and the media callbacks are left empty.
 */
package ads.gdt

import ads.core.AdEventListener
import ads.core.AdFlyweightBase
import ads.core.AdInfo
import ads.core.InterstitialAdSupport
import ads.display.AdDisplayUtil
import ads.error.RenderFailError
import android.app.Activity
import android.view.ViewGroup
import app.context.AdConfigHolder
import app.text.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError

/**
 * GDT full-screen interstitial ad adapted with the UnifiedInterstitialAD family.
 */
class FullScreenInterstitialAd(adInfo: AdInfo) : AdFlyweightBase(adInfo), InterstitialAdSupport,
    UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    /**
     * Nullable so destroy can release it. The click and exposure callbacks check it, so those
     * events are dropped once it is null.
     */
    @JvmField
    var interstitialAd: UnifiedInterstitialAD? = null
    init {
        // Built with the activity the tracker reports as current, which may be null. This instance
        // receives both ad and media callbacks.
        interstitialAd = UnifiedInterstitialAD(AdConfigHolder.getInstance().activityTracker?.currentActivity, adInfo.appId, this).apply {
            setMediaListener(this@FullScreenInterstitialAd)
        }
    }

    override fun load() {
        super.load()
        // The options are applied on every load, before the request, so each fetch plays with
        // sound in both the ad and its detail page.
        val videoOption = VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(false).setDetailPageMuted(false).build()
        interstitialAd?.setVideoOption(videoOption)
        interstitialAd?.loadFullScreenAD()
    }

    override fun renderAd(activity: Activity, parentView: ViewGroup, listener: AdEventListener?) {
        AdDisplayUtil.track("", "", activity, "", "", parentView)
        interstitialAd?.showFullScreenAD(activity)
    }

    override fun destroy() {
        super.destroy()
        // The SDK object is destroyed and then dropped, so later load or render calls do nothing
        // through the safe calls.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun onADClicked() {
        interstitialAd ?: return
        reportClick()
    }

    override fun onADClosed() {
        // Close is reported even after destroy, unlike click and exposure.
        reportClose()
    }

    override fun onADExposure() {
        interstitialAd ?: return
        reportExposure()
    }

    override fun onADLeftApplication() {
    }

    override fun onADOpened() {
    }

    override fun onADReceive() {
    }

    override fun onNoAD(error: AdError?) {
        // A null error passes a null code and message on to the base report.
        reportLoadError(error?.errorCode, error?.errorMsg)
    }

    override fun onRenderFail() {
        // A render failure goes through the base failure path as a RenderFailError rather than
        // through reportLoadError.
        handleLoadFailure(RenderFailError())
    }

    override fun onRenderSuccess() {
        // Load success waits for rendering to succeed and carries details gathered from the SDK
        // object at that moment.
        reportLoadSuccess(StringDecoder.decode("",""), GatherEntry.gather(interstitialAd))
    }

    override fun onVideoCached() {
    }

    override fun onVideoComplete() {
    }

    override fun onVideoError(error: AdError) {
    }

    override fun onVideoInit() {
    }

    override fun onVideoLoading() {
    }

    override fun onVideoPageClose() {
    }

    override fun onVideoPageOpen() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoReady(videoDuration: Long) {
    }

    override fun onVideoStart() {
    }
}

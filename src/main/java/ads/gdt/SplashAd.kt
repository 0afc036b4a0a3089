/*
 * Wraps a GDT SplashAD behind the AdFlyweightBase lifecycle: the ad is fetched first and shown
 * into a supplied container later. The duration handed to the SDK comes from the JSON config
 * parsed at construction. Callbacks map to base reports. Close comes either from dismissal or from
 * the countdown reaching zero, and a no-ad error is reported as a show error or a load error
 * depending on the base state.
 */
package ads.gdt

import ads.config.AdConfig
import ads.core.AdEventListener
import ads.core.AdFlyweightBase
import ads.core.AdInfo
import ads.core.SplashSupport
import ads.display.AdDisplayUtil
import android.app.Activity
import android.view.ViewGroup
import app.context.AdConfigHolder
import app.text.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

/**
 * GDT splash ad adapted with SplashAD.
 */
class SplashAd(adInfo: AdInfo) : AdFlyweightBase(adInfo), SplashSupport, SplashADListener {
    /**
     * Parsed once from adInfo.configJson. It may be null, in which case the default duration below
     * applies.
     */
    @JvmField
    val config = AdConfig.fromJson(adInfo.configJson)
    @JvmField
    var splashAd: SplashAD? = null

    init {
        // Passes the configured duration. When either config or its duration is null, it passes
        // 5000 instead.
        splashAd = SplashAD(
            AdConfigHolder.context, adInfo.appId, this,
            config?.duration ?: 5000
        )
    }

    override fun load() {
        super.load()
        // Only fetches. Nothing is shown until renderAd places the ad into a container.
        splashAd?.fetchAdOnly()
    }

    override fun renderAd(
        activity: Activity,
        parentView: ViewGroup,
        listener: AdEventListener?
    ) {
        AdDisplayUtil.track("", "", activity, "", "", parentView)
        // Unlike the interstitial and reward wrappers, the splash is drawn into parentView rather
        // than shown over the activity.
        splashAd?.showAd(parentView)
    }

    override fun destroy() {
        super.destroy()
        splashAd = null
    }

    override fun onADClicked() {
        splashAd ?: return
        reportClick()
    }

    /**
     * Close is reported on dismissal as well as when the countdown tick below reaches zero.
     */
    override fun onADDismissed() {
        reportClose()
    }

    override fun onADExposure() {
    }

    override fun onADLoaded(expireTimeMillis: Long) {
        reportLoadSuccess(StringDecoder.decode("",""))
        GatherEntry.gather(splashAd)
    }

    override fun onADPresent() {
        splashAd ?: return
        // Exposure is counted when the ad is presented. onADExposure is left empty.
        reportExposure()
    }

    override fun onADTick(leftTime: Long) {
        // Countdown finished
        if (leftTime == 0L) {
            reportClose()
        }
    }

    override fun onNoAD(error: AdError?) {
        // In state 3 the failure is reported as a show error
        if (state == 3) {
            reportShowError(error?.errorCode, error?.errorMsg)
        } else {
            reportLoadError(error?.errorCode, error?.errorMsg)
        }
    }
}

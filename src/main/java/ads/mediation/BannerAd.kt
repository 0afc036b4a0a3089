/*
 * The TopOn banner view is built when the ad is created, and each of its callbacks maps to a
 * status report.
 */
package ads.mediation

import ads.core.AdEventListener
import ads.core.AdInfo
import android.app.Activity
import android.view.ViewGroup
import app.context.AdConfigHolder
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

/**
 * TopOn banner ad (the loader also gives it for splash and draw), through ATBannerView, shown in the container.
 */
class BannerAd(adInfo: AdInfo) : AdSourceStatusReporter(adInfo), ATBannerListener {
    @JvmField
    var bannerView: ATBannerView? = ATBannerView(AdConfigHolder.context).apply {
        setPlacementId(platformAdId)
        setBannerAdListener(this@BannerAd)
        setAdSourceStatusListener(sourceStatusListener)
    }

    override fun load() {
        super.load()
        // After destroy, the view is null and this does nothing.
        bannerView?.loadAd()
    }

    override fun renderAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        // Only adds the view to the container; the activity and the callback are not used. If the
        // view already has a parent, addView throws.
        bannerView?.let { parentView.addView(it) }
    }

    override fun destroy() {
        super.destroy()
        // Dropping the reference also makes later load and render calls do nothing.
        bannerView = null
    }

    /**
     * Reports the top-ranked ad that checkAdStatus gives, or null when the view is gone.
     */
    override fun onBannerLoaded() = reportAdLoaded(bannerView?.checkAdStatus()?.atTopAdInfo, requestId = requestId)

    override fun onBannerFailed(adError: AdError) = reportLoadError(null, adError.fullErrorInfo)

    override fun onBannerClicked(adInfo: ATAdInfo) = reportClickEvent(adInfo, requestId)

    override fun onBannerShow(adInfo: ATAdInfo) = reportShowEvent(adInfo, requestId)

    override fun onBannerClose(adInfo: ATAdInfo) = reportClose()

    /**
     * Auto-refresh events, whether they succeed or fail, send no report.
     */
    override fun onBannerAutoRefreshed(adInfo: ATAdInfo) = Unit

    override fun onBannerAutoRefreshFail(adError: AdError) = Unit
}

/*
 * Loads a Kwad full-screen video ad and plays it on render. load() requests it through the SDK
 * load manager with the lazily built scene; the first returned ad is kept and wired to this
 * object, whose playback callbacks report a show at video start and a click on tap, while dismiss,
 * skip, end and play-error callbacks do nothing.
 */
package app.ad.kuaishou

import ads.core.AdEventListener
import ads.core.AdInfo
import ads.core.FullScreenAdStateMarker
import ads.error.ApiError9003
import android.app.Activity
import android.view.ViewGroup
import app.text.StringLookup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsVideoPlayConfig

class FullScreenVideoAdHolder(adInfo: AdInfo) : BaseSceneAd(adInfo), FullScreenAdStateMarker,
    KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    @JvmField
    var fullScreenAd: KsFullScreenVideoAd? = null

    override fun load() {
        super.load()
        KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(scene, this)
    }

    override fun onError(code: Int, message: String?) = reportLoadError(code, message)

    /**
     * A null or empty list becomes an ApiError9003 load failure; otherwise only the first ad is
     * kept, since the return inside forEach ends the method.
     */
    override fun onFullScreenVideoAdLoad(adList: List<KsFullScreenVideoAd>?) {
        if (adList.isNullOrEmpty()) {
            handleLoadFailure(ApiError9003())
            return
        }
        adList.forEach {
            fullScreenAd = it
            fullScreenAd?.setFullScreenVideoAdInteractionListener(this)
            reportLoad(StringLookup.decode("", ""))
            return
        }
    }

    override fun renderAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        val videoPlayConfig = KsVideoPlayConfig.Builder().build()
        // Does nothing if no ad has loaded yet.
        fullScreenAd?.showFullScreenVideoAd(activity, videoPlayConfig)
    }

    override fun onFullScreenVideoResult(videoResultList: List<KsFullScreenVideoAd>?) = Unit

    override fun onAdClicked() = reportClick(formatEcpm(fullScreenAd?.ecpm?.times(100)))

    override fun onPageDismiss() = Unit

    override fun onVideoPlayError(code: Int, extra: Int) = Unit

    override fun onVideoPlayEnd() = Unit

    override fun onVideoPlayStart() = Unit.apply { reportShow(formatEcpm(fullScreenAd?.ecpm?.times(100))) }

    override fun onSkippedVideo() = Unit
}

/*
 * Loads one Kwad feed ad for a position and inserts its view into a host container on render.
 * load() requests feed ads through the SDK load manager with the lazily built scene and this
 * object as listener; the first ad returned is stored and gets this object as interaction
 * listener, so show, click and dislike callbacks become report calls.
 */
package app.ad.kuaishou

import ads.core.AdEventListener
import ads.core.AdInfo
import ads.core.AdStateMarker
import ads.display.AdDisplayUtil
import ads.error.ApiError9003
import android.app.Activity
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

class FeedAdHolder(adInfo: AdInfo) : BaseSceneAd(adInfo), AdStateMarker, KsLoadManager.FeedAdListener,
    KsFeedAd.AdInteractionListener {

    @JvmField
    var feedAd: KsFeedAd? = null

    /**
     * Requests a single ad per load, which matches onFeedAdLoad keeping only the first one.
     */
    override fun configureBuilder(builder: KsScene.Builder): KsScene.Builder {
        return builder.adNum(1)
    }

    override fun load() {
        super.load()
        KsAdSDK.getLoadManager()?.loadConfigFeedAd(scene, this)
    }

    override fun onError(code: Int, message: String?) = reportLoadError(code, message)

    override fun onFeedAdLoad(adList: List<KsFeedAd>?) {
        if (adList.isNullOrEmpty()) {
            handleLoadFailure(ApiError9003())
            return
        }
        // Only the first element is used, because the return inside forEach exits onFeedAdLoad
        // after it. Ecpm is scaled by 100 before formatting, so 12 becomes "1200" and a null ecpm
        // becomes "0".
        adList.forEach {
            feedAd = it
            feedAd?.setAdInteractionListener(this)
            reportLoad(formatEcpm(feedAd?.ecpm?.times(100)))
            return
        }
    }

    override fun onDownloadTipsDialogDismiss() = Unit

    override fun onDownloadTipsDialogShow() = Unit

    override fun renderAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdDisplayUtil.showAd("", "", activity, "", "", parentView)
        val view = feedAd?.getFeedView(activity)
        // Detach the feed view from any previous container before adding it here.
        if (view?.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        parentView.addView(view, ViewGroup.LayoutParams(-1, -2))
    }

    override fun onAdClicked() = reportClick(formatEcpm(feedAd?.ecpm?.times(100)))

    override fun onAdShow() = reportShow(formatEcpm(feedAd?.ecpm?.times(100)))

    override fun onDislikeClicked() = reportClose()
}

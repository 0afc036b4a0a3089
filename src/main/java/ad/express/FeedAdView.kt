/*
 * Loads one express-rendered feed ad through the mediation feed SDK, renders it, and later places
 * its view in a host container. loadAd sends the slot from buildAdSlot with this object as the
 * listener. onFeedAdLoad keeps the first ad and its gathered data in fields, sets a render
 * listener and calls render. Success is reported only from onRenderSuccess, and show then moves
 * the stored ad view into the container. Clicks, impressions, dislike choices and errors are
 * forwarded to the base class's report methods, and destroy releases the ad.
 */
package ad.express

import ads.core.AdEventListener
import ads.core.AdInfo
import ads.core.AdStateMarker
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.context.AdConfigHolder
import app.util.NumberFormatter.parseDouble as safeParseDouble
import com.b.w.core.detail.GatherEntry
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import errors.NoAdError
import app.text.StringDecoder
import java.text.DecimalFormat

class FeedAdView(adInfo: AdInfo) : ExpressAdBase(adInfo), AdStateMarker,
    TTAdNative.FeedAdListener, TTAdDislike.DislikeInteractionCallback {

    /**
     * Both maps are captured from the ad in onFeedAdLoad and handed to handleLoadSuccess only when
     * rendering succeeds, so they must be set before render() is called.
     */
    private var ttValues: Map<*, *>? = null
    private var gatherInfo: Map<*, *>? = null
    /**
     * Holds the ad whose view show attaches; it is null before a load arrives and after destroy.
     */
    private var feedAd: TTFeedAd? = null

    override fun show(
        ctx: Activity,
        cont: ViewGroup,
        listener: AdEventListener?
    ) {
        super.show(ctx, cont, listener)
        val pView = feedAd?.adView
        // An Android view can have only one parent, so a view still attached elsewhere is detached
        // first; otherwise addView would throw IllegalStateException.
        if (pView?.parent != null) {
            (pView.parent as ViewGroup).removeView(pView)
        }
        cont.addView(pView)
    }

    override fun onFeedAdLoad(list: List<TTFeedAd>?) {
        // A null or empty result is treated as no fill: the failure is reported and no fields are
        // touched.
        if (list.isNullOrEmpty()) {
            handleLoadFailure(NoAdError())
            return
        }
        // The dislike callback is set only on the first ad, bound to the activity that is current
        // at load time; a chosen option arrives in onSelected.
        list.first().setDislikeCallback(AdConfigHolder.getInstance().activityTracker.currentActivity, this)
        for (feed in list) {
            gatherInfo = GatherEntry.gather(feed)
            ttValues = GatherEntry.gatherTTValue(feed)
            feedAd = feed
            // Only ads the mediation layer marks as express are rendered here; any other ad is
            // reported as a failure with NoAdError.
            if (feed.mediationManager?.isExpress == true) {
                feed.setExpressRenderListener(object : MediationExpressRenderListener {
                    override fun onAdClick() {
                        feedAd?.let {
                            reportClick(
                                it.mediationManager.showEcpm.sdkName.let {
                                    getSdkId(it)
                                },
                                it.mediationManager?.showEcpm?.slotId,
                                DecimalFormat(StringDecoder.decode("", "")).format(
                                    (it.mediationManager?.showEcpm?.ecpm
                                        ?.let { it1 -> safeParseDouble(it1) } ?: .0) * 100
                                )
                            )
                        }
                    }

                    override fun onAdShow() {
                        feedAd?.let {
                            reportShow(
                                it.mediationManager.showEcpm.sdkName.let {
                                    getSdkId(it)
                                },
                                it.mediationManager?.showEcpm?.slotId,
                                DecimalFormat(StringDecoder.decode("", "")).format(
                                    (it.mediationManager?.showEcpm?.ecpm
                                        ?.let { it1 -> safeParseDouble(it1) } ?: .0) * 100
                                )
                            )
                        }
                        // The impression's showEcpm is recorded after the show report, using the
                        // ad stored in the field.
                        recordShowEcpm(feedAd?.mediationManager?.showEcpm)
                    }

                    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                        // The listener passes the message before the code, so the two are swapped
                        // to fit reportLoadError.
                        reportLoadError(p2, p1)
                    }

                    override fun onRenderSuccess(
                        p0: View?,
                        p1: Float,
                        p2: Float,
                        p3: Boolean
                    ) {
                        handleLoadSuccess(ttValues, gatherInfo)
                    }

                })
                // Rendering starts only after the listener is attached, so its callbacks have a
                // receiver.
                feed.render()
            } else {
                handleLoadFailure(NoAdError())
            }
            // Only the first returned ad is used
            break
        }
    }

    override fun onCancel() {
    }

    override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
        // Any dislike option counts as closing the ad.
        reportClose()
    }

    override fun onShow() {
    }

    override fun onError(code: Int, message: String) {
        reportLoadError(code, message)
    }

    override fun buildAdSlot(): AdSlot {
        // Requests exactly one ad with the configured express width and a height of 0.
        return AdSlot.Builder()
            .setCodeId(adCodes.codeId)
            .setExpressViewAcceptedSize(adCodes.expressWidth, .0f)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setVolume(.7f)
                    .setBidNotify(true)
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)
                            .build()
                    )
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        RequestParameters.Builder()
                            .downloadAppConfirmPolicy(2)
                            .build()
                    )
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        true
                    )
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        1000
                    )
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        2000
                    )
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        DownAPPConfirmPolicy.NOConfirm
                    )
                    .build()
            )
            .build()
    }

    override fun loadAd() {
        // The result comes back through onFeedAdLoad, or through onError if the request fails.
        ttAdNative.loadFeedAd(buildAdSlot(), this)
    }

    override fun destroy() {
        super.destroy()
        feedAd?.destroy()
        // The reference is cleared so that a destroyed ad is not reused.
        feedAd = null
    }
}

/*
 * Reacts to events from an ad shown over WidgetPinActivity. A show error dismisses the progress
 * indicator and reports the error. A click requests a fresh ad for slot 1040, sized to the screen
 * width and a dimension resource. A reported bid is validated and acknowledged with a toast, then
 * stored in AppConfig as an AdRecord, after which an EmptyWalletHolder event is routed over the
 * EventBus channel.
 */
package app.wallet

import app.util.ScreenUtils
import ads.core.AdEventListener
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdSlotManager
import app.text.StringLookup
import app.util.AdEvent
import com.telrevo.mobile.ui.core.R
import app.config.AppConfig
import app.report.ErrorReporter
import eventbus.EventBus
import eventbus.EventChannel
import records.AdRecord
import eventbus.EventPosts

/**
 * activity provides the progress control, the toast and the resources, while sourceActivity
 * provides only the screen width for the refreshed ad.
 */
class RewardAdListener(
    private val activity: WidgetPinActivity,
    private val sourceActivity: WidgetPinActivity,
) : AdEventListener {
    override fun onAdShown() {}

    override fun onAdShowError(adError: ApiError) {
        activity.dismissProgress()
        ErrorReporter.report("", "", AdEvent.ERROR)
    }

    override fun onAdClicked() {
        AdSlotManager.instance.refreshAd(
            slotId = 1040,
            adWidth = ScreenUtils.width(sourceActivity),
            adHeight = activity.resources.getDimension(R.dimen.Dmm3D114mmm).toInt(),
        )
    }

    override fun onAdBidReported(
        uuid: String, slotId: Int, platformId: Int, adId: String,
        price: Long, adActivityTime: Long, requestId: String,
    ) {
        AdParamValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        activity.showToast(StringLookup.resolve("", ""))
        AppConfig.instance.setAdRecord(
            StringLookup.resolve("", ""),
            AdRecord(uuid, slotId, platformId, adId, price, adActivityTime),
        )
        // The holder class name serves as both the event name and the route name passed to
        // EventPosts.
        val holder = EmptyWalletHolder()
        val channel = EventBus.instance.get(EventChannel::class.java)
        val name = EmptyWalletHolder::class.java.name
        EventPosts.route("", "", name, channel, name, holder, 0L)
    }
}

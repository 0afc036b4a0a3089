/*
 * Starts a withdrawal once an ad bid is reported for WidgetPinActivity. The bid parameters are
 * validated and a withdraw-start event is reported. If the adapter position lies inside the item
 * list, the selected item goes to ProgressTracker along with a WithdrawResultListener. Otherwise
 * the result is reported, the progress indicator is hidden and an error is logged.
 */
package app.wallet

import ads.core.AdEventListener
import ads.core.AdParamValidator
import ads.error.ApiError
import analytics.EventReporter
import app.text.StringLookup
import app.util.AdEvent
import app.report.ErrorReporter

class WithdrawAdListener(private val activity: WidgetPinActivity) : AdEventListener {
    override fun onAdShown() {}

    override fun onAdShowError(adError: ApiError) {
        activity.hideProgress()
        ErrorReporter.report("", "", AdEvent.ERROR)
    }

    override fun onAdClicked() {}

    override fun onAdBidReported(
        uuid: String, slotId: Int, platformId: Int, adId: String,
        price: Long, adActivityTime: Long, requestId: String,
    ) {
        AdParamValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        val eventReporter = EventReporter.instance
        eventReporter.reportWithdrawStart(StringLookup.resolve("", ""))
        // The bounds check is made on adapter.position, not on the selected index that is used
        // below.
        if (activity.adapter.position < activity.pinState.items.size) {
            // A selectedIndex of -1 falls back to item 0, so with items [a, b] and a selectedIndex
            // of -1 the tracker receives a.
            ProgressTracker.instance.track(
                activity.pinState.items[if (activity.pinState.selectedIndex == -1) 0 else activity.pinState.selectedIndex],
                WithdrawResultListener(activity),
            )
        } else {
            eventReporter.reportWithdrawResult(StringLookup.resolve("", ""))
            activity.hideProgress()
            ErrorReporter.report("", "", AdEvent.ERROR)
        }
    }
}

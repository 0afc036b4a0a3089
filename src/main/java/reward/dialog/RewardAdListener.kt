/*
 * Handles events of the ad shown in the coin reward dialog. Clicks and bid reports are sent to the
 * event reporter, tagged with the dialog's screen name. Closing and show errors are ignored.
 */
package reward.dialog

import ads.core.AdEventListener
import ads.core.AdParamValidator
import ads.error.ApiError
import analytics.EventReporter
import app.text.StringLookup

class RewardAdListener(
    private val dialog: CoinRewardDialog
) : AdEventListener {

    override fun onAdClosed() {}

    override fun onAdShowError(adError: ApiError) {
    }

    override fun onAdClicked() {
        EventReporter.instance.trackAdClick(dialog.getScreenName() + StringLookup.decode("", ""))
    }

    override fun onAdBidReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // Of the bid fields, only uuid, adId and requestId are passed to validation. Slot,
        // platform, price and time are not used.
        AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
        EventReporter.instance.trackAdShow(dialog.getScreenName() + StringLookup.decode("", ""))
    }
}

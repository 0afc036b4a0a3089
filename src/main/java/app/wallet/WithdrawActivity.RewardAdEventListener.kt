package app.wallet

import app.text.StringDecoder
import ads.error.ApiError
import ads.loader.AdSlotManager
import analytics.Analytics
import app.util.Preferences
import com.telrevo.mobile.ui.core.R
import app.report.ErrorReporter
import bidding.BidManager
import androidx.lifecycle.lifecycleScope

class RewardAdEventListener(
        private val withdrawActivity: WithdrawActivity
) : ads.core.AdEventListener {
    override fun onAdShown() {
        if (withdrawActivity.shouldReportAd) {
            Analytics.reportShow(StringDecoder.decode("", ""))
        }
    }

    override fun onAdShowError(adError: ApiError) {
        withdrawActivity.apply {
            shouldReportAd = false
            dismissLoading()
        }
        ErrorReporter.report("", "", Preferences)
    }

    override fun onAdClicked() {
        if (withdrawActivity.shouldReportAd) {
            Analytics.reportClick(StringDecoder.decode("", ""))
        }
        AdSlotManager.instance.refreshAd(1040, withdrawActivity.resources.getDimension(R.dimen.E0bEbb487bb).toInt(), 0)
    }

    override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        withdrawActivity.apply {
            reportAdEvent(StringDecoder.decode("", ""))
            BidManager.bid(
                uuid, StringDecoder.decode("", ""), slotId, platformId, adId, price, adActivityTime,
                RewardListener(this),
                lifecycleScope
            )
        }
    }
}

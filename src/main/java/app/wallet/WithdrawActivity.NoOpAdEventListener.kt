package app.wallet

import ads.error.ApiError
import ads.loader.AdSlotManager

class NoOpAdEventListener : ads.core.AdEventListener {
    override fun onAdShown() = Unit

    override fun onAdShowError(adError: ApiError) = Unit

    override fun onAdClicked() = Unit

    override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdSlotManager.instance.refreshAd(1030)
    }
}

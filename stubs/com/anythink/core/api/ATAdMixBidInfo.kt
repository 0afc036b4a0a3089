// Stand-in for the TopOn (AnyThink) SDK's mix-bidding hook ATAdMixBidInfo (com.anythink, not served; the public
// SDK does not show it, so its shape is the callers'): called members only.
package com.anythink.core.api

class ATAdMixBidInfo private constructor() {
    abstract class XBiddingInfo {
        abstract fun getBiddingInfo(adInfo: ATAdInfo): BidEntity?
    }

    class BidEntity(val networkName: String, val adUnitId: String)

    /** [provider] tells whether mix bidding is on, and who gives the bidding info. */
    fun registerMixBiddingInfo(provider: () -> Pair<Boolean, XBiddingInfo?>) {
    }

    companion object {
        private val instance = ATAdMixBidInfo()

        @JvmStatic
        fun getInstance() = instance
    }
}

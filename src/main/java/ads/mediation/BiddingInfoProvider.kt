package ads.mediation

import app.log.Logger
import app.context.AdConfigHolder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdMixBidInfo
import com.b.w.core.detail.GatherEntry
import app.text.StringDecoder

// Object responsible for providing bidding information to the AnyThink SDK
object BiddingInfoProvider : ATAdMixBidInfo.XBiddingInfo() {
    
    // Override method to get bidding information based on ad info
    override fun getBiddingInfo(adInfo: ATAdInfo): ATAdMixBidInfo.BidEntity? {
        Logger.sink.tag(StringDecoder.decode("", "")).message(StringDecoder.decode("", ""))
        
        // Must return null if not enabled
        if (AdConfigHolder.Holder.get().config?.isEnabled() != true) {
            return null
        }
        
        // Gather additional information about the ad
        val additional = GatherEntry.gather(adInfo)
        if (additional.isNullOrEmpty()) {
            return null
        }
        
        // Extract the two bidding values from the gathered information
        val networkName = additional[StringDecoder.decode("", "")].toString()
        val adUnitId = additional[StringDecoder.decode("", "")].toString()
        
        // Log the bidding information being returned
        Logger.sink.tag(StringDecoder.decode("", ""))
            .message(StringDecoder.decode("", "") + networkName + StringDecoder.decode("", "") + adUnitId + StringDecoder.decode("", "") + additional)
        
        // Return bidding entity built from the gathered values
        return ATAdMixBidInfo.BidEntity(networkName, adUnitId)
    }
}

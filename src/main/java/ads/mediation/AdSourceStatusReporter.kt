/*
 * Reports ad-source events from the AnyThink SDK as load, show, click and error reports through
 * the AdFlyweightBase reporting methods. The listener receives per-source callbacks: attempts bump
 * SessionCounter, and load or bidding failures go to reportFailure, both only when mapFirmId
 * yields platform 1 or 1001. reportFailure parses codes from the SDK error text and reports them.
 * If the code pair is in the configured filter list, it applies an SDK network filter to each
 * platform-1002 waterfall ad id. formatType is shared state: reportAdLoaded sets it and every
 * later mapFirmId call reads it.
 */
package ads.mediation

import ads.core.AdFlyweightBase
import ads.core.AdInfo
import app.context.AdConfigHolder
import app.context.AdManager
import app.log.Logger
import app.config.PlatformConfigs
import app.text.StringLookup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError

abstract class AdSourceStatusReporter(adInfo: AdInfo) : AdFlyweightBase(adInfo) {
    /**
     * Stays 0 until reportAdLoaded runs, and can become null there if the load content map lacks
     * the entry.
     */
    private var formatType: Int? = 0
    /**
     * 需要特殊处理的竞价网络列表 Network list that requires special handling for bidding
     */
    val bidNetworkFirmIds = listOf(
        101483,
        101603,
    )
    /**
     * Only the attempt callback and the two failure callbacks act; filled and bidding-attempt
     * events are ignored.
     */
    var sourceStatusListener: ATAdSourceStatusListener = object : ATAdSourceStatusListener {

        override fun onAdSourceLoadFilled(atAdInfo: ATAdInfo) {
        }

        override fun onAdSourceBiddingAttempt(atAdInfo: ATAdInfo) {
        }

        override fun onAdSourceBiddingFilled(atAdInfo: ATAdInfo) {
        }

        override fun onAdSourceBiddingFail(atAdInfo: ATAdInfo, atAdError: AdError) {
            reportFailure(atAdInfo, atAdError, true)
        }

        override fun onAdSourceAttempt(atAdInfo: ATAdInfo) {
            val platformId = mapFirmId(atAdInfo,formatType)
            if (platformId == 1 || platformId == 1001){
                // One increment per attempt callback whose mapped platform is 1 or 1001.
                SessionCounter.increment()
            }
        }

        override fun onAdSourceLoadFail(atAdInfo: ATAdInfo, atAdError: AdError) {
            reportFailure(atAdInfo, atAdError, false)
        }
    }


    /**
     * isBidding decides whether the event is reported even without parsed codes; sources mapped to
     * any other platform are ignored entirely.
     */
    private fun reportFailure(atAdInfo: ATAdInfo, atAdError: AdError, isBidding: Boolean) {
        val platformId = mapFirmId(atAdInfo,formatType)
        if (platformId == 1 || platformId == 1001){
            val adId = atAdInfo.networkPlacementId ?: ""
            val ecpm = ecpmOf(atAdInfo).toInt()

            // Parse full error info from ATAdError
            var errorCode = 0
            var subErrorCode = 0
            val errorString: String = atAdError.fullErrorInfo

            val pattern = Regex(StringLookup.decode("", ""))
            // Each match's first two groups become key and value; a non-integer value leaves the
            // code at 0, and a later match with the same key overwrites an earlier one.
            pattern.findAll(errorString).forEach { matchResult ->
                val (key, value) = matchResult.destructured
                if (key == StringLookup.decode("", "")) {
                    try {
                        errorCode = value.trim().toInt()
                    } catch (e: Exception) {
                    }
                }
                if (key == StringLookup.decode("", "")) {
                    try {
                        // The sub code is the first group of a second pattern that must match the
                        // whole trimmed value; no match leaves it 0.
                        val subCodeRegex = Regex(StringLookup.decode("", ""))
                        val subCodeMatch = subCodeRegex.matchEntire(value.trim())
                        if (subCodeMatch != null) {
                            subErrorCode = subCodeMatch.groupValues[1].trim().toInt()
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // 竞价失败总是上报，其余只有当有错误码时才上报 Bidding failures are always reported, others only if there are error codes
            if (isBidding){
                // Bidding failures are reported with codes 0 and 0 and the prefixed full error
                // text, whatever was parsed.
                reportErrorEvent(
                    platformId,
                    adId,
                    ecpm,
                    0,
                    0,
                    StringLookup.decode("", "") + atAdError.fullErrorInfo
                )
                Logger.tag(StringLookup.decode("", ""))
                    .info(StringLookup.decode("", "") + this.adInfo.platformId +
                            StringLookup.decode("", "") + platformId +
                            StringLookup.decode("", "") + adId +
                            StringLookup.decode("", "") + atAdError.fullErrorInfo)
            }else if (errorCode != 0 || subErrorCode != 0) {
                // Non-bidding failures whose codes are both 0 are neither reported nor logged, but
                // they still reach the filter check below.
                reportErrorEvent(platformId, adId, ecpm, errorCode, subErrorCode, atAdError.fullErrorInfo)
                Logger.tag(StringLookup.decode("", ""))
                    .info(StringLookup.decode("", "") + this.adInfo.platformId +
                            StringLookup.decode("", "") + platformId +
                            StringLookup.decode("", "") + adId +
                            StringLookup.decode("", "") + errorCode +
                            StringLookup.decode("", "") + subErrorCode +
                            StringLookup.decode("", "") + atAdError.fullErrorInfo)
            }

            // 屏蔽广告源 Block ad source
            val filterList = AdConfigHolder.Holder.get().settings.filterList
            // For example, errorCode 4001 and subErrorCode 2 give "4001,2"; with nothing parsed
            // the key is "0,0".
            val errorCodeKey = "$errorCode,$subErrorCode"
            if (filterList != null && filterList.contains(errorCodeKey)) {
                Logger.tag(StringLookup.decode("", ""))
                    .warn(StringLookup.decode("", "") + this.adInfo.platformId +
                            StringLookup.decode("", "") + errorCode +
                            StringLookup.decode("", "") + subErrorCode +
                            StringLookup.decode("", "") + adId +
                            StringLookup.decode("", ""))
                // 禁用平台 1002 的广告源 Disable the ad sources of platform 1002
                val adIds = mutableListOf<String>()
                // Gathers ad ids of platform-1002 entries from the bidding, price and bottom
                // waterfalls of every ad config; null configs, lists, entries and ids are skipped.
                AdManager.instance.adConfig?.adList?.forEach { adConfig ->
                    val biddingSources = adConfig?.biddingAd?.waterfall
                    val priceSources = adConfig?.priceAd?.waterfall
                    val bottomSources = adConfig?.bottomAd?.waterfall

                    listOfNotNull(
                        biddingSources,
                        priceSources,
                        bottomSources
                    )
                        .flatten()
                        .filter { it?.platformId == 1002 }
                        .mapNotNull { it?.adId }
                        .let { adIds.addAll(it) }
                }
                // Each collected ad id gets the same two-element filter list; this step runs for
                // bidding and load failures alike.
                adIds.forEach { adId ->
                    ATSDK.setFilterNetworkFirmIdList(adId, listOf(StringLookup.decode("", ""), StringLookup.decode("", "")))
                }
        }
    }

    }

    /**
     * Null info or an ecpm at or below 1.1 gives 0; otherwise ecpm is scaled by 10000, so 2.5
     * becomes 25000 and 1.1 becomes 0.
     */
    fun ecpmOf(atAdInfo: ATAdInfo?): Number {
        return if (atAdInfo == null || atAdInfo.ecpm <= 1.1) 0 else atAdInfo.ecpm * 10000
    }

    /**
     * 根据 Network Name 获取 Platform ID
     * Get Platform ID by Network Name
     */
    fun networkNameToId(networkName: String): Int {
        // The first matching name wins; the six names map to configs 1, 7, 5, 2, 3 and 6.
        val platformConfig = when (networkName) {
            StringLookup.decode("", "") -> PlatformConfigs.get(1)
            StringLookup.decode("", "") -> PlatformConfigs.get(7)
            StringLookup.decode("", "") -> PlatformConfigs.get(5)
            StringLookup.decode("", "") -> PlatformConfigs.get(2)
            StringLookup.decode("", "") -> PlatformConfigs.get(3)
            StringLookup.decode("", "") -> PlatformConfigs.get(6)
            else -> null
        }
        // An unknown name, or a missing config, gives 0.
        return platformConfig?.platformId ?: 0
    }

    open fun reportAdLoaded(atAdInfo: ATAdInfo?, contentMap: Map<*, *>? = null, requestId: String?) {
        Logger.tag(StringLookup.decode("", "")).debug(StringLookup.decode("", "") + contentMap)
        try {
            // The cast is nullable, so a missing entry or a null map sets formatType to null. A
            // value of another type throws and leaves the previous value.
            formatType = contentMap?.get(StringLookup.decode("", "")) as Int?
        }catch (e: Exception){
        }
        // formatType is stored first, so this mapFirmId call and all later ones use the new
        // format.
        super.reportLoad(mapFirmId(atAdInfo,formatType),atAdInfo?.networkPlacementId ?: "",ecpmOf(atAdInfo).toString(),contentMap,requestId)
    }
    fun reportShowEvent(atAdInfo: ATAdInfo,requestId: String?) {
        // Only firm ids in bidNetworkFirmIds that carry an ext info map take their platform from
        // the network name in that map; all others use mapFirmId.
        val platformId = if (bidNetworkFirmIds.contains(atAdInfo.networkFirmId) && atAdInfo.extInfoMap != null){
            // 特殊处理竞价网络 Special handling for bidding networks
            networkNameToId(atAdInfo.extInfoMap?.get(StringLookup.decode("", "")).toString())
        }else{
            mapFirmId(atAdInfo,formatType)
        }

        // A missing map entry becomes the text "null" through toString instead of falling back to
        // the placement id.
        val adId = if (bidNetworkFirmIds.contains(atAdInfo.networkFirmId) && atAdInfo.extInfoMap != null){
            atAdInfo.extInfoMap?.get(StringLookup.decode("", "")).toString()
        }else{
            atAdInfo.networkPlacementId
        }

        reportShow(platformId,adId, ecpmOf(atAdInfo).toString(),requestId)
    }
    fun reportClickEvent(atAdInfo: ATAdInfo,requestId: String?) {
        val platformId = if (bidNetworkFirmIds.contains(atAdInfo.networkFirmId) && atAdInfo.extInfoMap != null){
            // 特殊处理竞价网络 Special handling for bidding networks
            networkNameToId(atAdInfo.extInfoMap?.get(StringLookup.decode("", "")).toString())
        }else{
            mapFirmId(atAdInfo,formatType)
        }

        val adId = if (bidNetworkFirmIds.contains(atAdInfo.networkFirmId) && atAdInfo.extInfoMap != null){
            atAdInfo.extInfoMap?.get(StringLookup.decode("", "")).toString()
        }else{
            atAdInfo.networkPlacementId
        }
        // Platform and ad id are derived as in reportShowEvent, but the result goes to reportFill.
        super.reportFill(platformId,adId, ecpmOf(atAdInfo).toString(),requestId)
    }
}

package ad.express

import ads.core.AdEventListener
import ads.core.AdFlyweightBase
import ads.core.AdInfo
import ads.core.SplashLoader
import android.app.Activity
import android.view.ViewGroup
import app.context.AdConfigHolder
import app.log.Logger
import app.util.parseEcpm
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/** The CSJ code id and sizes of one ad, from its [AdInfo]. */
class AdCodeSet(adInfo: AdInfo) {
    val codeId = adInfo.platformAdId ?: ""
    val CODE_ID = codeId
    val feedId = codeId
    val bannerCodeId = codeId
    val width = adInfo.width
    val height = adInfo.height
    val expressWidth = width.toFloat()
    val bannerWidth = expressWidth
}

/**
 * A Pangle/CSJ (GroMore) ad: loads through the SDK's [TTAdNative] and reports what GroMore shows under the
 * winning network's platform id, at its ecpm ×100 (the price unit of the other platforms).
 */
abstract class ExpressAdBase(adInfo: AdInfo) : AdFlyweightBase(adInfo) {
    val AdCodes = AdCodeSet(adInfo)

    val ttAdNative: TTAdNative get() = TTAdSdk.getAdManager().createAdNative(AdConfigHolder.context)
    fun getAdNative() = ttAdNative
    fun adNative() = ttAdNative

    // The slot of the ad, under the names the ads build it by.
    open fun createAdSlot(): AdSlot = buildAdSlot()
    open fun buildAdSlot(): AdSlot = buildSlot()
    open fun buildSlot(): AdSlot = AdSlot.Builder().setCodeId(AdCodes.codeId).build()

    override fun load() {
        super.load()
        if (this is SplashLoader) loadSplashAd() else loadAd()
    }

    open fun loadAd() {}

    override fun renderAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {}

    /** The platform id of a GroMore network (sdkName); null keeps the configured one. */
    fun getSdkId(sdkName: String?): Int? = when (sdkName) {
        MediationConstant.ADN_PANGLE -> 1
        MediationConstant.ADN_GDT -> 2
        MediationConstant.ADN_BAIDU -> 3
        MediationConstant.ADN_KS -> 5
        MediationConstant.ADN_MINTEGRAL -> 6
        MediationConstant.ADN_SIGMOB -> 7
        else -> null
    }
    fun getSourceApp(sdkName: String?) = getSdkId(sdkName)
    fun sdkTypeOf(sdkName: String?) = getSdkId(sdkName)
    fun supplierType(sdkName: String?) = getSdkId(sdkName)

    fun reportShow(sourceApp: Int?, controllerId: String?, ecpm: String?) = reportShow(sourceApp, controllerId, ecpm, null)
    fun reportAdShow(sourceApp: Int?, controllerId: String?, ecpm: String?) = reportShow(sourceApp, controllerId, ecpm, null)
    fun reportClick(sourceApp: Int?, controllerId: String?, ecpm: String?) = reportFill(sourceApp, controllerId, ecpm)
    fun reportAdClick(sourceApp: Int?, controllerId: String?, ecpm: String?) = reportFill(sourceApp, controllerId, ecpm)
    fun close() = reportClose()

    /** Load success from the ecpm values GroMore gives ([ttValues]) and the ad's own ([contentMap]). */
    fun handleLoadSuccess(ttValues: Map<*, *>?, contentMap: Map<*, *>?) =
        handleLoadSuccessWithPrice(((ttValues?.get("ecpm")?.toString()?.parseEcpm() ?: 0.0) * 100).toString(), contentMap)
    fun reportLoaded(ttValues: Map<*, *>?, contentMap: Map<*, *>?) = handleLoadSuccess(ttValues, contentMap)
    fun notifyLoadSuccess(ttValues: Map<*, *>?, contentMap: Map<*, *>?) = handleLoadSuccess(ttValues, contentMap)
    fun reportLoadSuccess(ttValues: Map<*, *>?, contentMap: Map<*, *>?) = handleLoadSuccess(ttValues, contentMap)

    /** Logs the ecpm GroMore reports for the ad it showed. */
    fun recordShowEcpm(info: MediationAdEcpmInfo?) =
        Logger.withTag(javaClass.simpleName).log("${info?.sdkName} ${info?.slotId} ${info?.ecpm}")
    fun reportShowEcpm(info: MediationAdEcpmInfo?) = recordShowEcpm(info)
    fun reportEcpmInfo(info: MediationAdEcpmInfo?) = recordShowEcpm(info)
}

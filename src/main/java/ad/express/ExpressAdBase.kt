/*
 * Wraps one CSJ (GroMore) ad for the shared flyweight loader. AdCodeSet takes the code id and
 * sizes from the AdInfo, buildAdSlot turns them into the SDK's AdSlot, and load picks the splash
 * call or loadAd. Subclasses do the SDK work and call back into handleLoadSuccess, reportShow and
 * recordShowEcpm. handleLoadSuccess scales GroMore's ecpm by 100 into a price string: if parseEcpm
 * reads 12.5, the price is "1250.0". A missing ecpm, or one that parseEcpm turns into null, gives
 * "0.0".
 */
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
    /**
     * An ad with no platformAdId gets an empty code id rather than null.
     */
    val codeId = adInfo.platformAdId ?: ""
    val width = adInfo.width
    val height = adInfo.height
    /**
     * The same width as a float, as the express sizes take it; for example, 360 becomes 360.0f.
     */
    val expressWidth = width.toFloat()
}

/**
 * A Pangle/CSJ (GroMore) ad: loads through the SDK's [TTAdNative] and reports what GroMore shows under the
 * winning network's platform id, at its ecpm ×100 (the price unit of the other platforms).
 */
abstract class ExpressAdBase(adInfo: AdInfo) : AdFlyweightBase(adInfo) {
    /**
     * Built once, when the ad is constructed, so later changes to the AdInfo are not seen.
     */
    val adCodes = AdCodeSet(adInfo)

    /**
     * Every read calls createAdNative again with AdConfigHolder.context; nothing is cached here.
     */
    val ttAdNative: TTAdNative get() = TTAdSdk.getAdManager().createAdNative(AdConfigHolder.context)

    /**
     * The base slot carries only the code id; subclasses that need sizes override this.
     */
    open fun buildAdSlot(): AdSlot = AdSlot.Builder().setCodeId(adCodes.codeId).build()

    override fun load() {
        super.load()
        // An ad that also implements SplashLoader takes the splash path, and every other ad goes
        // through loadAd.
        if (this is SplashLoader) loadSplashAd() else loadAd()
    }

    /**
     * Does nothing here, so a non-splash subclass that does not override it never sends a request.
     */
    open fun loadAd() {}

    override fun renderAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {}

    /** The platform id of a GroMore network (sdkName); null keeps the configured one. */
    fun getSdkId(sdkName: String?): Int? = when (sdkName) {
        // For example, ADN_KS maps to 5. Any other name, null included, falls to the else branch
        // and gives null.
        MediationConstant.ADN_PANGLE -> 1
        MediationConstant.ADN_GDT -> 2
        MediationConstant.ADN_BAIDU -> 3
        MediationConstant.ADN_KS -> 5
        MediationConstant.ADN_MINTEGRAL -> 6
        MediationConstant.ADN_SIGMOB -> 7
        else -> null
    }

    /**
     * Passes null as the fourth argument of the wider reportShow.
     */
    fun reportShow(platformId: Int?, platformAdId: String?, price: String?) = reportShow(platformId, platformAdId, price, null)
    fun reportClick(platformId: Int?, platformAdId: String?, price: String?) = reportFill(platformId, platformAdId, price)

    /** Load success from the ecpm values GroMore gives ([ttValues]) and the ad's own ([contentMap]). */
    fun handleLoadSuccess(ttValues: Map<*, *>?, contentMap: Map<*, *>?) =
        handleLoadSuccessWithPrice(((ttValues?.get("ecpm")?.toString()?.parseEcpm() ?: 0.0) * 100).toString(), contentMap)

    /** Logs the ecpm GroMore reports for the ad it showed. */
    fun recordShowEcpm(info: MediationAdEcpmInfo?) =
        Logger.withTag(javaClass.simpleName).log("${info?.sdkName} ${info?.slotId} ${info?.ecpm}")
}

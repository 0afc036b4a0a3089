/*
 * Sets up the ad SDK with mediation and hands each ad type to its own adapter class.
 * loadOnMainThread builds the config through buildAdConfig, then initialises and starts the SDK,
 * and InitCallback records the outcome in the shared companion flag. onReset sends user segment
 * data to the mediation manager, but only after that flag reports success. Device identifiers and
 * permission answers reach the SDK through DeviceInfoController, which reads them from
 * AdConfigHolder's privacy values on each query.
 */
package ad.express

import ads.core.AdInfo
import ads.core.AdInstance
import ads.core.BaseAdLoader
import app.context.AdConfigHolder
import app.text.StringDecoder
import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import app.log.Logger

/**
 * 穿山甲广告适配器，负责 SDK 初始化与所有广告类型的加载。
 */
class PangleAdapter : BaseAdLoader() {

    companion object {
        /**
         * Has three states: null until a callback arrives, then true after success or false after
         * failure.
         */
        var initialized: Boolean? = null
        /**
         * Treats both null and false as not ready, so code gated on it stays off until the SDK
         * confirms startup.
         */
        val enabled get() = initialized == true
    }

    override val adType: Int = 1001

    override fun onReset() {
        // Segment info is sent only once startup has succeeded; before that, or after a failure,
        // the reset does nothing.
        if (!enabled) return
        MediationConfigUserInfoForSegment().apply {
            // The custom info map holds exactly one entry, which is the current segment value
            // converted to a string.
            setCustomInfos(hashMapOf(StringDecoder.decode("", "") to AdConfigHolder.getInstance().privacyValues.segmentValue.toString()))

            Logger.instance.has(StringDecoder.decode("", "")).log(
                StringDecoder.decode("", "") + this.gender +
                    StringDecoder.decode("", "") + this.channel +
                    StringDecoder.decode("", "") + this.userId +
                    StringDecoder.decode("", "") + this.age +
                    StringDecoder.decode("", "") + this.subChannel +
                    StringDecoder.decode("", "") + this.userValueGroup +
                    StringDecoder.decode("", "") + this.customInfos + "}"
            )
            // Registration comes after the map is set, so the manager receives the filled-in
            // object.
            TTAdSdk.getMediationManager().setUserInfoForSegment(this)
        }
    }

    override fun loadOnMainThread(context: Context) {
        // Without an app id there is nothing to initialise, so the flag stays null.
        if (cacheKey.isNullOrEmpty()) return

        // init must come before start, and the result arrives later through InitCallback rather
        // than as a return value.
        TTAdSdk.init(context, buildAdConfig())
        Logger.instance.has(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        TTAdSdk.start(InitCallback())
    }

    fun buildAdConfig(): TTAdConfig {
        // The publisher device id reuses the Android ID, and test mode follows the debug flag.
        val mediationConfig = MediationConfig.Builder()
            .setPublisherDid(AdConfigHolder.getInstance().privacyValues.androidId)
            .setOpenAdnTest(AdConfigHolder.getInstance().debug)
            .also { builder ->
                AdConfigHolder.getInstance().customLocalConfig?.let {
                    Logger.instance.has(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
                    // A custom local config is applied only when one is set; otherwise the builder
                    // keeps its default.
                    builder.setCustomLocalConfig(it)
                }
            }
            .build()

        // cacheKey serves as the app id, so this relies on the emptiness check in loadOnMainThread
        // having passed.
        return TTAdConfig.Builder()
            .appId(cacheKey)
            .appName(AdConfigHolder.getInstance().appName)
            .debug(AdConfigHolder.getInstance().debug)
            .directDownloadNetworkType(4, 5, 3, 2)
            .supportMultiProcess(true)
            .customController(DeviceInfoController())
            .useMediation(true)
            .setMediationConfig(mediationConfig)
            .themeStatus(0)
            .build()
    }

    /**
     * Every permission query returns the single canUseDeviceInfo flag, so toggling it allows or
     * denies phone state, wifi, storage, location and alist together; values are read on each call
     * and never cached here.
     */
    inner class DeviceInfoController : TTCustomController() {
        override fun isCanUsePhoneState(): Boolean = AdConfigHolder.getInstance().privacyValues.canUseDeviceInfo
        override fun getDevOaid(): String = AdConfigHolder.getInstance().privacyValues.oaid
        override fun alist(): Boolean = AdConfigHolder.getInstance().privacyValues.canUseDeviceInfo
        override fun getDevImei(): String = AdConfigHolder.getInstance().privacyValues.imei
        override fun isCanUseWifiState(): Boolean = AdConfigHolder.getInstance().privacyValues.canUseDeviceInfo
        override fun isCanUseWriteExternal(): Boolean = AdConfigHolder.getInstance().privacyValues.canUseDeviceInfo
        override fun getAndroidId(): String = AdConfigHolder.getInstance().privacyValues.androidId
        override fun isCanUseLocation(): Boolean = AdConfigHolder.getInstance().privacyValues.canUseDeviceInfo
        override fun getMacAddress(): String = AdConfigHolder.getInstance().privacyValues.macAddress
    }

    /**
     * SDK 初始化回调：记录初始化结果。
     */
    class InitCallback : TTAdSdk.Callback {
        override fun success() {
            Logger.instance.has(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + TTAdSdk.isSdkReady())
            // InitCallback is nested, not inner, so it writes the companion flag that every
            // adapter instance shares.
            initialized = true
        }

        override fun fail(code: Int, msg: String?) {
            Logger.instance.has(StringDecoder.decode("", "")).log(
                StringDecoder.decode("", "") + code + StringDecoder.decode("", "") + msg
            )
            // A failed start makes enabled false, which keeps onReset inert.
            initialized = false
        }
    }

    /**
     * Several ad types share an adapter class: interstitial and reward use PangleRewardAdapter,
     * draw and full screen use PangleFullScreenAdapter, and banner and native use ExpressBannerAd.
     */
    override fun createSplashAd(config: AdInfo): AdInstance = CsjSplashAdapter(config)
    override fun createInterstitialAd(config: AdInfo): AdInstance = PangleRewardAdapter(config)
    override fun createBannerAd(config: AdInfo): AdInstance = ExpressBannerAd(config)
    override fun createDrawAd(config: AdInfo): AdInstance = PangleFullScreenAdapter(config)
    override fun createFullScreenAd(config: AdInfo): AdInstance = PangleFullScreenAdapter(config)
    override fun createVideoAd(config: AdInfo): AdInstance = FeedAdView(config)
    override fun createRewardAd(config: AdInfo): AdInstance = PangleRewardAdapter(config)
    override fun createNativeAd(config: AdInfo): AdInstance = ExpressBannerAd(config)
}

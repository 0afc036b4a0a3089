/*
 * Configures and starts the mediation SDK, then supplies one ad object per ad kind.
 * loadOnMainThread turns on SDK debugging, installs PrivacyConfigImpl, pushes custom parameters
 * through onReset, sets up Baidu and only then calls ATSDK.init with cacheKey. onReset can also
 * run alone to resend the custom map.
 */
package ads.mediation

import ads.core.AdInfo
import ads.core.AdInstance
import ads.core.BaseAdLoader
import android.content.Context
import app.context.AdConfigHolder
import app.context.MessageBuilder
import app.log.Logger as Logging
import app.text.StringLookup
import com.anythink.core.api.ATAdMixBidInfo
import com.anythink.core.api.ATSDK
import com.anythink.network.baidu.BaiduATInitManager
import com.baidu.mobads.sdk.api.BDAdConfig
import com.qq.e.comm.managers.setting.GlobalSetting

class AdSdkInitializer : BaseAdLoader() {

    override val adType: Int
        get() = 1002

    override fun loadOnMainThread(context: Context) {
        // cacheKey is what ATSDK.init receives below, so when it is null or empty no setup step
        // runs.
        if (cacheKey.isNullOrEmpty()) return
        //开启网络日志调试
        ATSDK.setNetworkLogDebug(true)
        //Adapter集成检测
        ATSDK.integrationChecking(context)
        //测试设备信息查询 && 打印测试设备信息
        ATSDK.testModeDeviceInfo(context) { printLog(it) }
        //设置Device ID（IMEI, OAID, 和 GAID）
        ATSDK.setATPrivacyConfig(PrivacyConfigImpl())

        //设置自定义参数
        onReset()
        // The install-status collection switch is turned off only when the decoded value equals
        // the configured app id.
        if (StringLookup.decode("", "") == AdConfigHolder.config.appId) {
            //关闭收集应用安装状态
            GlobalSetting.setEnableCollectAppInstallStatus(false)
        }
        //配置百度参数
        val baiduBdConfigBuilder = BDAdConfig.Builder()
        baiduBdConfigBuilder.putExtraParam(
            StringLookup.decode("", ""),
            StringLookup.decode("", "")
        )
        baiduBdConfigBuilder.putExtraParam(
            StringLookup.decode("", ""),
            StringLookup.decode("", "")
        )
        // The Baidu builder and its two extra parameters are registered before ATSDK.init runs.
        BaiduATInitManager.getInstance().setBDAdConfigBuilder(baiduBdConfigBuilder)
        ATSDK.init(context, cacheKey, AdConfigHolder.config.deviceInfo.appSecret)
        // The mix-bidding callback always answers false paired with null.
        ATAdMixBidInfo.getInstance().registerMixBiddingInfo { false to null }
        Logging.tag(StringLookup.decode("", ""))
            .log(StringLookup.decode("", ""))
    }

    companion object {
        /**
         * printLog is the callback given to testModeDeviceInfo, and both helpers end in
         * Logging.log.
         */
        @JvmStatic
        fun printLog(msg: String) = log(msg)

        @JvmStatic
        fun log(msg: String) {
            Logging.log(MessageBuilder.build("", "", StringBuilder(), msg))
        }
    }

    override fun onReset() {
        // Values are read from AdConfigHolder at call time, so each onReset call sends the current
        // device and channel data.
        val customMap: MutableMap<String, String> = HashMap()
        customMap[StringLookup.decode("", "")] =
            AdConfigHolder.config.appId + "_" + AdConfigHolder.config.deviceInfo.androidId
        customMap[StringLookup.decode("", "")] =
            AdConfigHolder.config.deviceInfo.deviceId
        customMap[StringLookup.decode("", "")] =
            AdConfigHolder.config.deviceInfo.channel
        customMap[StringLookup.decode("", "")] =
            AdConfigHolder.config.deviceInfo.androidId
        Logging.tag(StringLookup.decode("", ""))
            .log(StringLookup.decode("", "") + AdConfigHolder.config.deviceInfo.channel)
        ATSDK.initCustomMap(customMap)
    }

    /**
     * Reward and video both give RewardVideoAd, while splash, draw and banner all give BannerAd.
     */
    override fun createNativeAd(adInfo: AdInfo): AdInstance = NativeAdInstance(adInfo)
    override fun createRewardAd(adInfo: AdInfo): AdInstance = RewardVideoAd(adInfo)
    override fun createVideoAd(adInfo: AdInfo): AdInstance = RewardVideoAd(adInfo)
    override fun createSplashAd(adInfo: AdInfo): AdInstance = BannerAd(adInfo)
    override fun createDrawAd(adInfo: AdInfo): AdInstance = BannerAd(adInfo)
    override fun createBannerAd(adInfo: AdInfo): AdInstance = BannerAd(adInfo)
    override fun createInterstitialAd(adInfo: AdInfo): AdInstance = InterstitialAd(adInfo)
    override fun createExpressAd(adInfo: AdInfo): AdInstance = ExpressAdInstance(adInfo)
}

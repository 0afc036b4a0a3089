/*
 * Maps each requested ad format to a holder class and initialises the Kwad SDK on the main thread.
 * Native, reward and video requests all get a FeedAdHolder, while full-screen video and draw
 * requests share FullScreenVideoAdHolder; each holder wraps the passed AdInfo.
 */
package app.ad.kuaishou

import ads.core.AdInfo
import ads.core.AdInstance
import ads.core.BaseAdLoader
import android.content.Context
import app.context.AdConfigHolder
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig

class AdProviderFactory : BaseAdLoader() {

    override val adType: Int = 5

    override fun createFullScreenVideoAd(adInfo: AdInfo): AdInstance = FullScreenVideoAdHolder(adInfo)

    override fun createBannerAd(adInfo: AdInfo): AdInstance = BannerAdHolder(adInfo)

    override fun createInterstitialAd(adInfo: AdInfo): AdInstance = InterstitialAdHolder(adInfo)

    override fun createSplashAd(adInfo: AdInfo): AdInstance = SplashAdHolder(adInfo)

    override fun createNativeAd(adInfo: AdInfo): AdInstance = FeedAdHolder(adInfo)

    override fun createRewardAd(adInfo: AdInfo): AdInstance = FeedAdHolder(adInfo)

    override fun createVideoAd(adInfo: AdInfo): AdInstance = FeedAdHolder(adInfo)

    override fun createDrawAd(adInfo: AdInfo): AdInstance = FullScreenVideoAdHolder(adInfo)

    override fun loadOnMainThread(context: Context) {
        // Initialisation is skipped when the app key is null or empty; the debug flag comes from
        // the shared AdConfigHolder.
        if (!getAppKey().isNullOrEmpty()) {
            KsAdSDK.init(
                context, SdkConfig.Builder().appId(getAppKey())
                    .debug(AdConfigHolder.instance.debug).build()
            )
        }
    }
}

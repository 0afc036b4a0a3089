/*
 * Maps each ad kind to the GDT ad class that shows it, after starting the SDK.
 */
package ads.gdt

import ads.core.AdInfo
import ads.core.AdInstance
import ads.core.BaseAdLoader
import ads.core.NullAdInstance
import android.content.Context
import com.qq.e.comm.managers.GDTAdSdk

/** The GDT (Tencent YLH) platform loader, platform 2: starts the SDK with the platform's app id and makes its ads. */
class GdtAdLoader : BaseAdLoader() {

    /**
     * Platform id 2, the key the registry files this loader under.
     */
    override val adType: Int = 2

    override fun loadOnMainThread(context: Context) {
        // A null or empty cacheKey skips init, so the SDK is not started.
        if (!cacheKey.isNullOrEmpty()) GDTAdSdk.init(context, cacheKey)
    }

    override fun createSplashAd(adInfo: AdInfo): AdInstance = SplashAd(adInfo)
    /**
     * Reward and plain video ads both use the same reward video class.
     */
    override fun createRewardAd(adInfo: AdInfo): AdInstance = RewardVideoAd(adInfo)
    override fun createVideoAd(adInfo: AdInfo): AdInstance = RewardVideoAd(adInfo)
    override fun createInterstitialAd(adInfo: AdInfo): AdInstance = InterstitialAd(adInfo)
    override fun createFullScreenAd(adInfo: AdInfo): AdInstance = FullScreenInterstitialAd(adInfo)

    // GDT has no ad class of these kinds here.
    override fun createBannerAd(adInfo: AdInfo): AdInstance = NullAdInstance()
    /**
     * These ad kinds have no GDT class here, so they get an empty NullAdInstance.
     */
    override fun createNativeAd(adInfo: AdInfo): AdInstance = NullAdInstance()
    override fun createDrawAd(adInfo: AdInfo): AdInstance = NullAdInstance()
}

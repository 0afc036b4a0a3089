package app.ad.kuaishou

import ads.core.AdFlyweightBase
import ads.core.AdInfo
import com.kwad.sdk.api.KsScene

abstract class BaseSceneAd(adInfo: AdInfo) : AdFlyweightBase(adInfo) {

    // Built once on first use; a missing position id falls back to 0.
    @JvmField
    val sceneLazy = lazy {
        configureBuilder(KsScene.Builder(adInfo.positionId?.toLong() ?: 0L)).build()
    }

    val scene: KsScene
        get() = sceneLazy.value

    open fun configureBuilder(builder: KsScene.Builder): KsScene.Builder = builder

    fun formatEcpm(originalECPM: Int?): String = (originalECPM ?: 0).toString()
}

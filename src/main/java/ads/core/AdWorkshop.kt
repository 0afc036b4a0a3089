/*
 * Hands every outcome to onAdLoaded: the real ad on success, or a FailedAdInstance carrying the
 * error on failure.
 */
package ads.core

import ads.error.ApiError
import ads.error.ApiError9001
import app.context.AdConfigHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Makes the ads of a slot: builds the [AdInfo] of a waterfall entry, has the platform's registered loader
 * (started once) create the ad, loads it and hands the loaded ad, or a [FailedAdInstance], to the callback.
 * A loaded ad that has not been shown stays here, so the next load of the same ad unit gets it at once.
 */
class AdWorkshop {
    /**
     * Keyed by ad unit id, and safe to share across threads. An entry is added only when its load
     * succeeds, so errors are never cached.
     */
    private val loaded = ConcurrentHashMap<String, AdFlyweightBase>()

    fun loadInto(config: AdSlotConfig, adLoadCallback: AdLoadListener, adWidth: Int, adHeight: Int) {
        // A slot without an ad unit id uses "", so all such slots share one cache entry.
        val adId = config.adFlyweightId ?: ""
        // A cached ad in state 2 is returned at once, without going to the loader.
        ready(adId)?.let { return adLoadCallback.onAdLoaded(it) }
        val loader = AdRegistry.getAdWorkshop(config.platformInfo?.platformId)
        // A model that is not an integer gives a null responseCode.
        val info = AdInfo(config.slotId, config.model?.toIntOrNull(), config.platformInfo, config.adFlyweightId,
            0, null, adWidth, adHeight)
        // A missing loader for the platform skips this step and falls to the 9001 failure below.
        loader?.load(AdConfigHolder.context)
        val ad = loader?.createAd(info) as? AdFlyweightBase
            ?: return adLoadCallback.onAdLoaded(FailedAdInstance(ApiError9001()))
        // The callback is attached before load starts, so even a load that finishes at once
        // reports through it.
        ad.addLoadCallback(object : AdStateListener {
            override fun onAdError(error: ApiError) = adLoadCallback.onAdLoaded(FailedAdInstance(error))
            override fun onAdLoaded() {
                loaded[adId] = ad
                adLoadCallback.onAdLoaded(ad)
            }
        })
        ad.load()
    }

    /** The loaded, not yet shown ad of this ad unit. */
    private fun ready(adId: String?) = loaded[adId ?: ""]?.takeIf { it.state == 2 }

    /**
     * The price of the ready ad, or null when there is none; the sizes are not read.
     */
    fun getAdValue(flyweightId: String?, adWidth: Int, adHeight: Int): Int? = ready(flyweightId)?.price

    fun canShow(flyweightId: String?, adWidth: Int, adHeight: Int): Boolean = ready(flyweightId) != null

    fun hasFillable(flyweightId: String?, adWidth: Int, adHeight: Int): Boolean = ready(flyweightId) != null

    companion object {
        @JvmStatic
        val instance = AdWorkshop()
    }
}

/*
 * Helpers shared by the ad tests: one resets the ad state and installs a config, one loads a slot
 * and waits, and one shows an ad and records its callbacks. loadSlot and showRecording block
 * through awaitMain until their condition holds, so each returns only after a load answers or an
 * ad reports its bid.
 */
package ads

import ads.config2.AdConfig
import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdWorkshop
import ads.core.registerAdPlatforms
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.app.Activity
import android.widget.FrameLayout
import app.ads.SlotManager
import app.context.AdManager
import backend.awaitMain
import org.robolectric.Robolectric

/**
 * Registers the ad platforms and makes [config] the ad config the app holds; null: none, the app fetches it from the
 * backend. SlotManager keeps the config it fetched first (for 12 hours), and AdWorkshop the ads loaded and not shown,
 * also across test classes, so both are dropped first.
 */
fun useAdConfig(config: AdConfig?) {
    registerAdPlatforms()
    SlotManager::class.java.getDeclaredField("currentLoader").run { isAccessible = true; set(SlotManager.instance, null) }
    AdWorkshop::class.java.getDeclaredField("loaded").run { isAccessible = true; (get(AdWorkshop.instance) as MutableMap<*, *>).clear() }
    AdManager.adConfig = config
    // A config test sets the fetcher to null, so a later test with a null config gets the backend
    // fetcher back from the value captured below.
    AdManager.fetcher = if (config == null) backendFetcher else null
}

/**
 * This is a top-level property, so it is read when this file's class first loads. That happens
 * before useAdConfig's body runs, and so before any test has replaced AdManager.fetcher.
 */
private val backendFetcher = AdManager.fetcher

/** What a slot load gave: the ad, or the failure. */
class LoadResult : AdLoadCallback {
    var ad: AdInstance? = null
    var failed = false
    /**
     * Setting either field ends the wait in loadSlot; a load that never calls back leaves both
     * unset.
     */
    override fun onAdLoaded(adFlyweight: AdInstance) { ad = adFlyweight }
    override fun onAdLoadFailed() { failed = true }
}

/** Loads [slotId] through the app's AdSlotManager and waits for the answer. */
fun loadSlot(slotId: Int) = LoadResult().also { result ->
    AdSlotManager.instance.loadAd(slotId, callback = result)
    awaitMain { result.ad != null || result.failed }
}

/** Shows [ad] in a new activity, records its events into [events] until it closes, and gives its bid report. */
fun showRecording(ad: AdInstance, events: MutableList<String>): List<Any> {
    val bid = mutableListOf<Any>()
    // setup drives the new activity through create, start and resume, so the ad is shown into a
    // resumed host.
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    ad.show(activity, FrameLayout(activity), object : AdEventListener {
        override fun onAdShown() { events += "shown" }
        override fun onAdShowError(error: ApiError) { events += "error" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            // The bid report is taken as the close, and only four of its fields are kept: slot,
            // platform, ad id and price.
            events += "closed"; bid.addAll(listOf(slotId, platformId, adId, price))
        }
    })
    awaitMain { "closed" in events }
    return bid
}

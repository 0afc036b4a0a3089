/*
 * A splash ad supplies its own SDK slot, and ExpressAdBase.load calls its loadSplashAd in place of
 * loadAd.
 */
package ads.core

/** A splash ad that builds its own slot and loads through the splash call. */
interface SplashLoader {
    fun buildAdSlot(): com.bytedance.sdk.openadsdk.AdSlot
    fun loadSplashAd()
}

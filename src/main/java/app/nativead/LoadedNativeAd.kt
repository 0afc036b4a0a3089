/*
 * Pairs an ad object and its view with a mutable AdTrackInfo. AdTrackInfo is a value class
 * recording the placement manager, loader, waterfall, platform, channel and ad type.
 */
package app.nativead

import android.view.View

/** A loaded native ad with its view and the tracking info of its source. */
interface LoadedNativeAd {
    var trackInfo: AdTrackInfo
    fun getAdObject(): Any
    fun getView(): View
}

/** The tracking info of a native ad: where it was placed and which platform served it. */
data class AdTrackInfo(
    val initPlacementManager: Int,
    val initLoader: String,
    val initWaterfallId: String,
    val initPlatformId: Int,
    val initChannelName: String,
    val adType: Int
)

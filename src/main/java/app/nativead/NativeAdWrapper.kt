package app.nativead

import android.view.View
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import app.config.PlatformConfigs as ConfigRegistry

// Class to wrap native ad and its view, implementing LoadedNativeAd interface
class NativeAdWrapper(
    // The native ad object
    val nativeAD: NativeAd,
    // The native ad view to display the ad
    val nativeAdView: ATNativeAdView
) : LoadedNativeAd {
    // Property to hold ad tracking information; the platform id is taken from registry entry 1002
    override var trackInfo = AdTrackInfo(
        initPlacementManager = 0,
        initLoader = "",
        initWaterfallId = "",
        initPlatformId = ConfigRegistry.Holder.find(1002)?.platformId!!,
        initChannelName = "",
        adType = 0
    )
    
    // Implementation of getAdObject from LoadedNativeAd interface
    override fun getAdObject(): Any {
        // Return the native ad object
        return nativeAD
    }
    
    // Implementation of getView from LoadedNativeAd interface
    override fun getView(): View {
        // Return the native ad view
        return nativeAdView
    }
}

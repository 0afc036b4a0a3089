// Stand-in for the TopOn (AnyThink) SDK's ATNative (com.anythink, not served): called members only.
// A request answers on the main thread with one NativeAd of the placement.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void makeAdRequest() { new Handler(Looper.getMainLooper()).post(listener::onNativeAdLoaded); }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(placementId); }

    /**
     * Gives an ad even before any request, where the SDK gives null when none is ready.
     */
    public NativeAd getNativeAd() { return new NativeAd(checkAdStatus().getATTopAdInfo()); }
}

// Stand-in for the TopOn (AnyThink) SDK's native ad NativeAd (com.anythink, not served): called members only.
// Rendered into its view, it runs impression, click and the close button, each as its own event.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    public NativeAd() { this(null); }

    public NativeAd(ATAdInfo adInfo) { this.adInfo = adInfo; }

    public void setNativeEventListener(ATNativeEventListener listener) { eventListener = listener; }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) { dislikeListener = listener; }

    /**
     * Adds no self-render view and fires impression, click and close untapped; the SDK renders it
     * and waits for the user.
     */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> eventListener.onAdImpressed(view, adInfo));
        main.post(() -> eventListener.onAdClicked(view, adInfo));
        main.post(() -> dislikeListener.onAdCloseButtonClick(view, adInfo));
    }
}

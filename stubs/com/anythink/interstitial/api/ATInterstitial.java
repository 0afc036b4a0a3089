// Stand-in for the TopOn (AnyThink) SDK's ATInterstitial (com.anythink, not served): called members only.
// A load answers on the main thread; showing it runs show, click and close, each as its own event.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

/**
 * Every load succeeds, and showing fires a click and close nobody made and never the video events,
 * unlike the SDK.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ATInterstitial(Context context, String placementId) { this.placementId = placementId; }

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void load() { main.post(listener::onInterstitialAdLoaded); }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(placementId); }

    public void show(Activity activity) {
        ATAdStatusInfo status = checkAdStatus();
        main.post(() -> listener.onInterstitialAdShow(status.getATTopAdInfo()));
        main.post(() -> listener.onInterstitialAdClicked(status.getATTopAdInfo()));
        main.post(() -> listener.onInterstitialAdClose(status.getATTopAdInfo()));
    }
}

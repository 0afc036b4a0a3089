// Stand-in for the TopOn (AnyThink) SDK's ATBannerView (com.anythink, not served): called members only.
// A load answers on the main thread; once the view is in a window it runs show, click and close, each as its own event.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

/**
 * Every load succeeds, and attaching fires a click and close nobody made; the SDK can fail and
 * reports only real taps.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ATBannerView(Context context) { super(context); }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setBannerAdListener(ATBannerListener listener) { this.listener = listener; }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void loadAd() { main.post(listener::onBannerLoaded); }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(placementId); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ATAdStatusInfo status = checkAdStatus();
        main.post(() -> listener.onBannerShow(status.getATTopAdInfo()));
        main.post(() -> listener.onBannerClicked(status.getATTopAdInfo()));
        main.post(() -> listener.onBannerClose(status.getATTopAdInfo()));
    }
}

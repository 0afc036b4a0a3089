// Stand-in for the Tencent GDT (YLH) ad SDK's SplashAD (com.qq.e, not served): called members only.
// fetchAdOnly answers on the main thread with an ad valid for 30 minutes (elapsedRealtime base);
// showing it runs, each as its own event, present, exposure, click and dismissed; an ad not fetched yet shows nothing.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

public class SplashAD {
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        main.post(() -> {
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    /**
     * Nothing is drawn into the container and onADTick never fires, while the SDK shows the ad
     * there and ticks its countdown.
     */
    public void showAd(ViewGroup container) {
        if (!loaded) return;
        main.post(listener::onADPresent);
        main.post(listener::onADExposure);
        main.post(listener::onADClicked);
        main.post(listener::onADDismissed);
    }

    public void setBidECPM(int price) {
    }
}

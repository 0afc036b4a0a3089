// Stand-in for the Tencent GDT (YLH) ad SDK's UnifiedInterstitialAD (com.qq.e, not served): called members only.
// A load answers on the main thread (received, rendered); showing it runs opened,
// exposure, click and close, each as its own event; an ad not loaded yet shows nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.qq.e.ads.cfg.VideoOption;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    /**
     * Always succeeds here; the SDK may call onNoAD instead when no ad comes back.
     */
    public void loadAD() {
        main.post(() -> {
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() { loadAD(); }

    /**
     * The SDK reports clicks and closing only as the user acts; here every show fires both.
     */
    public void show(Activity activity) {
        if (!loaded) return;
        main.post(listener::onADOpened);
        main.post(listener::onADExposure);
        main.post(listener::onADClicked);
        main.post(listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) { show(activity); }

    public void close() { main.post(listener::onADClosed); }

    public void destroy() {
    }

    public int getECPM() { return 0; }

    public void setBidECPM(int price) {
    }
}

// Stand-in for the Pangle/CSJ ad SDK's CSJSplashAd (not served): called members only.
// Its view, once asked for, reports show, click and close on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final View view;
    private final MediationBaseManager manager;
    private SplashAdListener listener;
    private boolean shown;

    CSJSplashAd(Context context, String codeId) {
        view = new View(context);
        manager = TTAdSdk.managerOf(codeId, false);
    }

    public MediationBaseManager getMediationManager() { return manager; }

    public void setSplashAdListener(SplashAdListener listener) { this.listener = listener; }

    /**
     * Fires once, on the first call made with a listener set, needing no display or tap, unlike
     * the SDK.
     */
    public View getSplashView() {
        if (!shown && listener != null) {
            shown = true;
            TTAdSdk.post(() -> {
                listener.onSplashAdShow(this);
                listener.onSplashAdClick(this);
                listener.onSplashAdClose(this, 1);
            });
        }
        return view;
    }
}

// Stand-in for the GroMore mediation's custom splash loader (Pangle/CSJ ad SDK, not served): called members
// only; GroMore takes the event calls.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomBaseLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomBaseLoader {
    public abstract void showAd(ViewGroup container);

    /**
     * These calls are dropped here. GroMore forwards them to the app.
     */
    public void callSplashAdShow() {
    }

    public void callSplashAdClicked() {
    }

    public void callSplashAdDismiss() {
    }
}

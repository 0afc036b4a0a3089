// Stand-in for the GroMore mediation's custom interstitial loader (Pangle/CSJ ad SDK, not served): called members
// only; GroMore takes the event calls.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomBaseLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    /**
     * These calls report nothing here. GroMore passes them on to the app's listener.
     */
    public void callInterstitialShow() {
    }

    public void callInterstitialAdClick() {
    }

    public void callInterstitialClosed() {
    }

    public void callInterstitialAdOpened() {
    }

    public void callInterstitialAdLeftApplication() {
    }
}

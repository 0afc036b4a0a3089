// Stand-in for the GroMore mediation's custom reward-video loader (Pangle/CSJ ad SDK, not served): called members
// only; GroMore takes the event calls.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    /**
     * Each call is dropped here, so no event or reward reaches the app.
     */
    public void callAdVideoCache() {
    }

    public void callRewardVideoAdShow() {
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
    }

    public void callRewardVideoComplete() {
    }

    public void callRewardVideoAdClick() {
    }

    public void callRewardVideoAdClosed() {
    }
}

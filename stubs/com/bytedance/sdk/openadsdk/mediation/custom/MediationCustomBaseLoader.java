// Stand-in for the GroMore mediation's custom-network base loader (Pangle/CSJ ad SDK, not served): called members
// only. GroMore makes a custom adapter by class name, calls load, and takes its answers (callLoadSuccess/Fail);
// the stand-in takes them and does nothing more. Bidding type 0 (none), self-render native ads.
package com.bytedance.sdk.openadsdk.mediation.custom;

import android.content.Context;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import java.util.Map;

public abstract class MediationCustomBaseLoader {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    /**
     * The load result is dropped here. GroMore would finish its load with it.
     */
    public void callLoadSuccess(double price) {
    }

    public void callLoadFail(int code, String message) {
    }

    public int getBiddingType() { return 0; }

    public String getAdm() { return null; }

    public boolean isNativeAd() { return true; }

    public boolean isExpressRender() { return false; }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() { return MediationConstant.AdIsReadyStatus.AD_IS_READY; }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}

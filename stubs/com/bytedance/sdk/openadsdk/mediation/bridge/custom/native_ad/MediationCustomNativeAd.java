// Stand-in for the GroMore mediation's custom native ad (Pangle/CSJ ad SDK, not served): called members only;
// GroMore takes the event calls.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;
import java.util.Map;

/**
 * All calls are dropped here. GroMore forwards these events to the app.
 */
public class MediationCustomNativeAd {
    public void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
    }

    public void setBiddingPrice(double price) {
    }

    public void callRenderSuccess(float width, float height) {
    }

    public void callRenderFail(View view, int code, String message) {
    }

    public void callAdShow() {
    }

    public void callAdClick() {
    }

    public void onDestroy() {
    }
}

// Stand-in for the GroMore mediation's custom native loader (Pangle/CSJ ad SDK, not served): called members
// only; GroMore takes the loaded ads.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomBaseLoader;
import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomBaseLoader {
    /**
     * The loaded ads go nowhere here.
     */
    public void callLoadSuccess(List<? extends MediationCustomNativeAd> ads) {
    }
}

// Stand-in for the GroMore mediation's IMediationAdSlot (Pangle/CSJ ad SDK, not served): called members only.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationAdSlot {
    boolean isMuted();
}

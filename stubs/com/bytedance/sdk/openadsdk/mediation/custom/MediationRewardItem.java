// Stand-in for the GroMore mediation's MediationRewardItem (Pangle/CSJ ad SDK, not served).
package com.bytedance.sdk.openadsdk.mediation.custom;

import java.util.Map;

public interface MediationRewardItem {
    String getRewardName();
    float getAmount();
    boolean rewardVerify();
    Map<String, Object> getCustomData();
}

// Stand-in for the GroMore mediation's MediationConfigUserInfoForSegment (Pangle/CSJ ad SDK, not served): called members only.
package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.Map;

public class MediationConfigUserInfoForSegment {
    public String userId;
    public String channel;
    public String subChannel;
    public int age;
    public String gender;
    public String userValueGroup;
    public Map<String, String> customInfos;

    public void setCustomInfos(Map<String, String> customInfos) { this.customInfos = customInfos; }
}

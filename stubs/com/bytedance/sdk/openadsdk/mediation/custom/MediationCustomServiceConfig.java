// Stand-in for the GroMore mediation's MediationCustomServiceConfig (Pangle/CSJ ad SDK, not served): called members only.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private final String adnNetworkSlotId;

    public MediationCustomServiceConfig(String adnNetworkSlotId) { this.adnNetworkSlotId = adnNetworkSlotId; }

    public String getADNNetworkSlotId() { return adnNetworkSlotId; }
}

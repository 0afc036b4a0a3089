// Stand-in for the TopOn (AnyThink) SDK's ATAdInfo (com.anythink, not served): called members only.
package com.anythink.core.api;

import java.util.Map;

public class ATAdInfo {
    private final int networkFirmId;
    private final String networkPlacementId;
    private final double ecpm;
    private final Map<String, Object> extInfoMap;

    public ATAdInfo(int networkFirmId, String networkPlacementId, double ecpm, Map<String, Object> extInfoMap) {
        this.networkFirmId = networkFirmId;
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ecpm;
        this.extInfoMap = extInfoMap;
    }

    public int getNetworkFirmId() { return networkFirmId; }

    public String getNetworkPlacementId() { return networkPlacementId; }

    public double getEcpm() { return ecpm; }

    public Map<String, Object> getExtInfoMap() { return extInfoMap; }
}

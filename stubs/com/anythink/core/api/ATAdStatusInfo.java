// Stand-in for the TopOn (AnyThink) SDK's ATAdStatusInfo (com.anythink, not served): called members only.
// The stand-in's loaded ad comes from no other network (firm 0) and bids the placement's ecpm.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(String placementId) {
        Double ecpm = ATSDK.ecpmByPlacementId.get(placementId);
        topAdInfo = new ATAdInfo(0, placementId, ecpm == null ? 0 : ecpm, null);
    }

    public ATAdInfo getATTopAdInfo() { return topAdInfo; }
}

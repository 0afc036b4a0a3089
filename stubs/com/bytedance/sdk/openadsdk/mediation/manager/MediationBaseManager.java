// Stand-in for the GroMore mediation manager of a loaded ad (Pangle/CSJ ad SDK, not served): called members only.
// The ad shown is the CSJ network's own, at the ecpm of its code id.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo showEcpm;
    private final boolean express;

    public MediationBaseManager(MediationAdEcpmInfo showEcpm, boolean express) {
        this.showEcpm = showEcpm;
        this.express = express;
    }

    public MediationAdEcpmInfo getShowEcpm() { return showEcpm; }
    public boolean isExpress() { return express; }
    public void destroy() { }
}

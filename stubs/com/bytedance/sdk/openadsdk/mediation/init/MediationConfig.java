// Stand-in for the GroMore mediation's MediationConfig (Pangle/CSJ ad SDK, not served): called members only.
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public class MediationConfig {
    /**
     * All settings are ignored, and build gives an empty config.
     */
    public static class Builder {
        public Builder setPublisherDid(String did) { return this; }
        public Builder setOpenAdnTest(boolean open) { return this; }
        public Builder setCustomLocalConfig(JSONObject config) { return this; }
        public MediationConfig build() { return new MediationConfig(); }
    }
}

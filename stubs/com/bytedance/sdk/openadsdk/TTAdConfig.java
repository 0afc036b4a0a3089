// Stand-in for the Pangle/CSJ ad SDK's TTAdConfig (not served): called members only; the config keeps its app id.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

public class TTAdConfig {
    private final String appId;

    TTAdConfig(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder appName(String appName) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public Builder customController(TTCustomController controller) { return this; }
        public Builder useMediation(boolean use) { return this; }
        public Builder setMediationConfig(MediationConfig config) { return this; }
        public Builder themeStatus(int status) { return this; }
        /**
         * Only the app id is kept; debug, controller and mediation settings are dropped, unlike
         * the SDK's config.
         */
        public TTAdConfig build() { return new TTAdConfig(appId); }
    }
}

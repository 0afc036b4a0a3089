// Stand-in for the Kuaishou ad SDK's SdkConfig (not served): called members only.
package com.kwad.sdk.api;

public class SdkConfig {
    public final String appId;
    public final boolean debug;

    SdkConfig(String appId, boolean debug) { this.appId = appId; this.debug = debug; }

    public static class Builder {
        private String appId;
        private boolean debug;
        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder debug(boolean debug) { this.debug = debug; return this; }
        public SdkConfig build() { return new SdkConfig(appId, debug); }
    }
}

// Stand-in for the Baidu Mobads SDK's BDAdConfig (com.baidu.mobads, not served): called members only.
package com.baidu.mobads.sdk.api;

public class BDAdConfig {
    public static class Builder {
        /**
         * Drops the parameter here.
         */
        public Builder putExtraParam(String key, String value) { return this; }
    }
}

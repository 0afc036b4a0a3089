// Stand-in for the Baidu Mobads SDK's RequestParameters (com.baidu.mobads, not served): called members only.
package com.baidu.mobads.sdk.api;

/**
 * Ignored here; the adapter applies it.
 */
public class RequestParameters {
    public static class Builder {
        /**
         * The policy is dropped here.
         */
        public Builder downloadAppConfirmPolicy(int policy) { return this; }
        public RequestParameters build() { return new RequestParameters(); }
    }
}

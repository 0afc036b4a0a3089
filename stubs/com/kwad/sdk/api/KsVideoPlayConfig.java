// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig (not served): called members only.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}

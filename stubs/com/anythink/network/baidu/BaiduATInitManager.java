// Stand-in for the TopOn (AnyThink) Baidu adapter's BaiduATInitManager (com.anythink, not served): called members only.
package com.anythink.network.baidu;

import com.baidu.mobads.sdk.api.BDAdConfig;

public class BaiduATInitManager {
    private static final BaiduATInitManager instance = new BaiduATInitManager();

    public static BaiduATInitManager getInstance() { return instance; }

    /**
     * Ignored here; the adapter applies it.
     */
    public void setBDAdConfigBuilder(BDAdConfig.Builder builder) {
    }
}

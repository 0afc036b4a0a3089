// Stand-in for the Kuaishou ad SDK (com.kwad.sdk:kssdk-ad), which is not served: called members only.
// init succeeds; loads answer through the SDK's listeners; a shown ad runs show, click and close.
package com.kwad.sdk.api;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class KsAdSDK {
    /** The price the network bids for a position id (the stand-in's answer; 1 when unset). */
    public static final Map<Long, Integer> ecpmByPosId = new HashMap<>();
    private static boolean initialized;
    private static final KsLoadManager loadManager = new KsLoadManager();

    /**
     * Always succeeds, ignoring the context and the config, unlike the real SDK, which sets itself
     * up from them.
     */
    public static boolean init(Context context, SdkConfig config) {
        initialized = true;
        return true;
    }

    public static boolean isInitialized() { return initialized; }

    public static KsLoadManager getLoadManager() { return loadManager; }
}

// Stand-in for the TopOn (AnyThink) SDK's ATSDK (com.anythink, not served): called members only.
// init succeeds; the settings are taken and kept.
package com.anythink.core.api;

import android.content.Context;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATSDK {
    /** The ecpm the network bids for a placement id (the stand-in's answer; 0 when unset). */
    public static final Map<String, Double> ecpmByPlacementId = new HashMap<>();
    private static String appId;

    public interface DeviceInfoCallback {
        void deviceInfo(String deviceInfo);
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    /**
     * The callback is never called here, unlike the SDK, which hands it the device info.
     */
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
    }

    public static void setATPrivacyConfig(ATPrivacyConfig config) {
    }

    public static void initCustomMap(Map<String, ?> customMap) {
    }

    public static void init(Context context, String appId, String appKey) { ATSDK.appId = appId; }

    /** The app id init was given. */
    public static String getAppId() { return appId; }

    public static void setFilterNetworkFirmIdList(String placementId, List<String> networkFirmIds) {
    }
}

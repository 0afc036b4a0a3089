// Stand-in for the Tencent GDT (YLH) ad SDK's GDTAdSdk (com.qq.e, not served): called members only.
// init succeeds; the manager hands out the buyer id and SDK info an S2S bid request carries.
package com.qq.e.comm.managers;

import android.content.Context;
import java.util.Map;

public class GDTAdSdk {
    private static final Manager manager = new Manager();

    public static void init(Context context, String appId) {
        manager.appId = appId;
    }

    public static Manager getGDTAdManger() { return manager; }

    public static class Manager {
        String appId;

        /**
         * Both strings are built from the arguments; the SDK returns its own tokens.
         */
        public String getBuyerId(Map<String, Object> params) { return "buyer-" + appId; }

        public String getSDKInfo(String posId) { return "sdk-" + posId; }
    }
}

// Stand-in for the Pangle/CSJ ad SDK (not served) with GroMore mediation (com.bytedance.sdk.openadsdk): called members only.
// init keeps the config; start answers success once an app id was given; ads load and show through the SDK's own callbacks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.sdk.openadsdk.mediation.IMediationManager;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TTAdSdk {
    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    /** The ecpm (in cents, as GroMore gives it) the network bids for a code id (the stand-in's answer; "1" when unset). */
    public static final Map<String, String> ecpmByCodeId = new HashMap<>();
    /** The code ids whose feed ads are self-render (not express) ads (the stand-in's answer; express when not listed). */
    public static final Set<String> selfRenderCodeIds = new HashSet<>();
    private static TTAdConfig config;
    private static boolean ready;

    public static void init(Context context, TTAdConfig adConfig) { config = adConfig; }

    public static void start(Callback callback) {
        ready = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
        post(() -> {
            if (ready) callback.success(); else callback.fail(4000, "no app id");
        });
    }

    public static boolean isSdkReady() { return ready; }

    public static TTAdManager getAdManager() { return new TTAdManager(); }

    /**
     * The manager handed back ignores the segment info given to it, unlike GroMore, which uses
     * that info to segment traffic.
     */
    public static IMediationManager getMediationManager() { return info -> { }; }

    private static String ecpmOf(String codeId) {
        String ecpm = ecpmByCodeId.get(codeId);
        return ecpm == null ? "1" : ecpm;
    }

    static MediationBaseManager managerOf(String codeId, boolean express) {
        return new MediationBaseManager(new MediationAdEcpmInfo(MediationConstant.ADN_PANGLE, codeId, ecpmOf(codeId)), express);
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}

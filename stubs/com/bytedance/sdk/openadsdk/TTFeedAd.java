// Stand-in for the Pangle/CSJ ad SDK's TTFeedAd, a GroMore feed ad, express unless its code id is listed as self-render
// (not served): called members only.
// render() answers render success; its view, once asked for, reports show, click and dislike (close) on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFeedAd extends TTNativeAd {
    private final View view;
    private final MediationBaseManager manager;
    private MediationExpressRenderListener listener;
    private boolean shown;

    TTFeedAd(Context context, String codeId) {
        view = new View(context);
        manager = TTAdSdk.managerOf(codeId, !TTAdSdk.selfRenderCodeIds.contains(codeId));
    }

    public MediationBaseManager getMediationManager() { return manager; }

    public void setExpressRenderListener(MediationExpressRenderListener listener) { this.listener = listener; }

    public void render() {
        TTAdSdk.post(() -> { if (listener != null) listener.onRenderSuccess(view, 0f, 0f, true); });
    }

    public View getAdView() {
        // Events fire only on the first call made after a render listener is set, all at once. The
        // real ad reports a show when its view appears and a click only on a tap.
        if (!shown && listener != null) {
            shown = true;
            TTAdSdk.post(() -> {
                listener.onAdShow();
                listener.onAdClick();
                if (dislike != null) dislike.onSelected(0, "", false);
            });
        }
        return view;
    }
}

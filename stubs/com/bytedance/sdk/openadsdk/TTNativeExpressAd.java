// Stand-in for the Pangle/CSJ ad SDK's TTNativeExpressAd (not served): called members only.
// render() answers render success; its view, once asked for, reports show, click and dislike (close) on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private final MediationBaseManager manager;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean shown;

    TTNativeExpressAd(Context context, String codeId) {
        view = new View(context);
        manager = TTAdSdk.managerOf(codeId, true);
    }

    public MediationBaseManager getMediationManager() { return manager; }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) { this.listener = listener; }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { dislike = callback; }

    public void render() {
        TTAdSdk.post(() -> { if (listener != null) listener.onRenderSuccess(view, 0f, 0f); });
    }

    /**
     * The first call made after a listener is set fires show and click (both with type 1), then
     * dislike. The real ad reports these only when it is displayed and tapped.
     */
    public View getExpressAdView() {
        if (!shown && listener != null) {
            shown = true;
            TTAdSdk.post(() -> {
                listener.onAdShow(view, 1);
                listener.onAdClicked(view, 1);
                if (dislike != null) dislike.onSelected(0, "", false);
            });
        }
        return view;
    }

    public void destroy() { }
}

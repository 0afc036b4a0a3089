// Stand-in for the Pangle/CSJ ad SDK's TTNativeAd (not served): called members only.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTNativeAd {
    TTAdDislike.DislikeInteractionCallback dislike;

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { dislike = callback; }

    /**
     * Frees nothing here.
     */
    public void destroy() { }
}

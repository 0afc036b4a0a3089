// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd (not served): called members only.
// Showing it plays the video (start, click, end) and closes the page on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedVideo();
    }

    private final int ecpm;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(int ecpm) { this.ecpm = ecpm; }

    public int getECPM() { return ecpm; }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { this.listener = listener; }

    /**
     * The activity and config are ignored, and nothing is displayed. onSkippedVideo and
     * onVideoPlayError never fire.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onVideoPlayStart();
            listener.onAdClicked();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }
}

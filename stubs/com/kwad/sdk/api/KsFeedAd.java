// Stand-in for the Kuaishou ad SDK's KsFeedAd (not served): called members only.
// Its view, once asked for, reports show, click and dislike (close) on the main thread.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
    }

    private final int ecpm;
    private AdInteractionListener listener;

    KsFeedAd(int ecpm) { this.ecpm = ecpm; }

    public int getECPM() { return ecpm; }

    public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

    /**
     * Every call makes a new view and fires show, click and dislike again, rather than on display
     * or tap.
     */
    public View getFeedView(Context context) {
        View view = new View(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onAdClicked();
            listener.onDislikeClicked();
        });
        return view;
    }
}

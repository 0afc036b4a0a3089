// Stand-in for the TopOn (AnyThink) SDK's ATRewardVideoAd (com.anythink, not served): called members only.
// A load answers on the main thread; showing it runs play start, click, play end, reward and close, each as its own event.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

/**
 * Every load succeeds, and showing plays nothing yet fires the whole run through reward and close,
 * with a click nobody made, unlike the SDK.
 */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ATRewardVideoAd(Context context, String placementId) { this.placementId = placementId; }

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void load() { main.post(listener::onRewardedVideoAdLoaded); }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(placementId); }

    public void show(Activity activity) {
        ATAdStatusInfo status = checkAdStatus();
        main.post(() -> listener.onRewardedVideoAdPlayStart(status.getATTopAdInfo()));
        main.post(() -> listener.onRewardedVideoAdPlayClicked(status.getATTopAdInfo()));
        main.post(() -> listener.onRewardedVideoAdPlayEnd(status.getATTopAdInfo()));
        main.post(() -> listener.onReward(status.getATTopAdInfo()));
        main.post(() -> listener.onRewardedVideoAdClosed(status.getATTopAdInfo()));
    }
}

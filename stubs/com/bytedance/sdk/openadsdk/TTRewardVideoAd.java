// Stand-in for the Pangle/CSJ ad SDK's TTRewardVideoAd (not served): called members only.
// Showing it plays the video (show, click, complete), grants the reward and closes, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        @Deprecated void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
        void onSkippedVideo();
    }

    private final MediationBaseManager manager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) { manager = TTAdSdk.managerOf(codeId, false); }

    public MediationBaseManager getMediationManager() { return manager; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onAdVideoBarClick();
            listener.onVideoComplete();
            // The reward always arrives valid, with type 0 and an empty bundle, and onRewardVerify
            // is never called. The real ad grants it only once the viewer earns it.
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        });
    }
}

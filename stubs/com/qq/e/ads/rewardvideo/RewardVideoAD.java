// Stand-in for the Tencent GDT (YLH) ad SDK's RewardVideoAD (com.qq.e, not served): called members only.
// A load answers on the main thread (loaded, cached); showing it runs show, exposure, click, complete,
// reward and close, each as its own event; an ad not loaded yet shows nothing.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.listener = listener;
    }

    /**
     * Never fails here; the SDK may call onError.
     */
    public void loadAD() {
        main.post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * The SDK reports clicks and the reward only as the user acts and watches; here every show
     * fires them.
     */
    public void showAD(Activity activity) {
        if (!loaded) return;
        main.post(listener::onADShow);
        main.post(listener::onADExpose);
        main.post(listener::onADClick);
        main.post(listener::onVideoComplete);
        main.post(() -> listener.onReward(Collections.emptyMap()));
        main.post(listener::onADClose);
    }

    public int getECPM() { return 0; }

    public void setBidECPM(int price) {
    }
}

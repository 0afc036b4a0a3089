// Stand-in for the Kuaishou ad SDK's KsLoadManager (not served): called members only.
// A load answers on the main thread with one ad of the scene's position.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    static int ecpmOf(KsScene scene) {
        Integer ecpm = KsAdSDK.ecpmByPosId.get(scene.posId);
        return ecpm == null ? 1 : ecpm;
    }

    /**
     * Each load gives exactly one ad, whatever adNum asks for, priced from ecpmByPosId or 1.
     * onError is never called.
     */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd(ecpmOf(scene)))));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd(ecpmOf(scene)));
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }
}

// Stand-in for the Pangle/CSJ ad SDK's TTAdManager (not served): called members only.
// Its TTAdNative answers each load on the main thread with one ad of the slot's code id, or onError when the SDK
// was not started or the code id is empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.Collections;

public class TTAdManager {
    private static final CSJAdError ERROR = new CSJAdError(40006, "no ad for this code id");

    TTAdManager() { }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            // Fails only when the SDK is not started or the code id is null or empty, always with
            // one code; the SDK can also fail on no fill.
            private boolean failed(AdSlot slot, CommonListener listener) {
                if (TTAdSdk.isSdkReady() && slot.getCodeId() != null && !slot.getCodeId().isEmpty()) return false;
                listener.onError(ERROR.getCode(), ERROR.getMsg());
                return true;
            }

            // The timeout is ignored; the SDK fails the load once it runs out.
            @Override public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
                TTAdSdk.post(() -> {
                    if (failed(slot, (code, message) -> listener.onSplashLoadFail(ERROR))) return;
                    CSJSplashAd ad = new CSJSplashAd(context, slot.getCodeId());
                    listener.onSplashLoadSuccess(ad);
                    listener.onSplashRenderSuccess(ad);
                });
            }

            @Override public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                TTAdSdk.post(() -> {
                    if (!failed(slot, listener))
                        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot.getCodeId())));
                });
            }

            @Override public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
                TTAdSdk.post(() -> {
                    if (!failed(slot, listener))
                        listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, slot.getCodeId())));
                });
            }

            @Override public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                TTAdSdk.post(() -> {
                    if (failed(slot, listener)) return;
                    TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached(ad);
                });
            }

            @Override public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
                TTAdSdk.post(() -> {
                    if (failed(slot, listener)) return;
                    TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached(ad);
                });
            }
        };
    }
}

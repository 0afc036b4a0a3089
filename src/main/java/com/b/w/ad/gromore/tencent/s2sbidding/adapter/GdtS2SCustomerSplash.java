/*
 * Acts as a custom splash loader for the mediation SDK. It runs a server-to-server bid request,
 * then loads and shows a SplashAD from the com.qq.e library using the winning bid. load sends the
 * bid request and reports the bid price through callLoadSuccess. receiveBidResult sends a win or
 * loss notice and then calls fetchSplashAd, which fetches the ad without showing it. The ad is
 * shown by whichever of showAd and onADLoaded runs second; they share state through the container
 * and adReady fields. The fields bid, bidId, splashAd, adReady and container are written and read
 * from background tasks, main-thread tasks and SDK callbacks.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import app.text.StringDecoder;

import app.log.Logger;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GdtS2SCustomerSplash extends MediationCustomSplashLoader {
    public static final String TAG = StringDecoder.decode("", "");

    public String adnSlotId;
    /**
     * Volatile because fetchSplashAd assigns it inside a background task, showAd's main-thread
     * task reads it, and onDestroy clears it.
     */
    public volatile SplashAD splashAd;
    /**
     * Holds the response's token, not its bidId, and is passed to the SplashAD constructor in
     * fetchSplashAd.
     */
    public String bidId;
    /**
     * The first bid of the first seat; its price becomes the reported eCPM, and its notice URLs
     * are used by receiveBidResult.
     */
    public Bid bid;
    public Context context;
    /**
     * Becomes true only in onADLoaded when more than one second of validity remains, and false on
     * any load failure.
     */
    public boolean adReady;
    /**
     * Stored by showAd when the ad is not ready yet, so that onADLoaded can show the ad into it as
     * soon as loading finishes.
     */
    public ViewGroup container;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + this);
        this.context = context;
        this.adnSlotId = serviceConfig.getADNNetworkSlotId();
        S2SThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                GDTS2SRequest gdtS2SRequest =  GDTS2SRequest.INSTANCE;
                // The bid request is built and sent inside the background task, so load returns
                // right away and reports its result later through callLoadSuccess or callLoadFail.
                BidResponse bidResponse = gdtS2SRequest.sendBidRequest(gdtS2SRequest.buildBidRequest(context, adnSlotId));
                // Requires a non-null bidId and a non-empty first seat, so the get(0) calls below
                // cannot fail on an empty list.
                if (bidResponse != null
                        && bidResponse.bidId != null
                        && !bidResponse.seatBids.isEmpty()
                        && !bidResponse.seatBids.get(0).bids.isEmpty()) {
                    bidId = bidResponse.token;
                    bid = bidResponse.seatBids.get(0).bids.get(0);
                    // Negative prices are clamped to zero, so a price of -3.5 is reported as 0 and
                    // a price of 12.0 is reported as 12.0.
                    float ecpm = bid.price < 0 ? 0 : bid.price;
                     callLoadSuccess(ecpm);
                    Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + ecpm + StringDecoder.decode("", "") + GdtS2SCustomerSplash.this);
                } else {
                   // Any missing response, bidId, seat or bid ends in the single failure code
                   // 40000.
                   callLoadFail(40000, StringDecoder.decode("", ""));
                    Logger.getLogger(StringDecoder.decode("", "")).warn(StringDecoder.decode("", "") + GdtS2SCustomerSplash.this);
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, @Nullable Map<String, Object> extra) {
        // Win and loss both send a notice to the bid's matching URL with the bid's own price, and
        // both then fetch the ad.
        if (isWin) {
            Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + bid.price + StringDecoder.decode("", "") + winPrice + StringDecoder.decode("", "") + this);
            S2SThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    GDTS2SRequest.INSTANCE.sendCallback(new BidCallbackData(bid.winNoticeUrl,
                            1, bid.price, null, null, null));
                    // The fetch starts only after the notice call, which runs in the same
                    // background task.
                    fetchSplashAd(context);
                }
            });
        } else {
            Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + bid.price + StringDecoder.decode("", "") + winPrice + StringDecoder.decode("", "") + this);
            S2SThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    GDTS2SRequest.INSTANCE.sendCallback(new BidCallbackData(bid.lossNoticeUrl,
                            2, bid.price, 2, 1, null));
                    fetchSplashAd(context);
                }
            });
        }
    }

    public final void fetchSplashAd(Context context) {
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADDismissed() {
               callSplashAdDismiss();
            }

            @Override
            public void onNoAD(AdError adError) {
                adReady = false;
                if (adError != null) {
                   callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                   callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
               callSplashAdClicked();
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
               callSplashAdShow();
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Remaining validity is the expiry time minus the current elapsed realtime; for
                // example, an expiry of 50000 at a time of 48500 leaves 1500 ms and the ad is
                // ready, while a time of 49500 leaves 500 ms and the load fails.
                long loadTime = expireTimestamp - SystemClock.elapsedRealtime();
                Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + expireTimestamp + StringDecoder.decode("", "") + loadTime + StringDecoder.decode("", "") + GdtS2SCustomerSplash.this);
                // 仅在广告剩余有效时间超过1秒时展示
                if (loadTime > 1000) {
                    adReady = true;
                    // A non-null container means showAd has already been called, so the ad is
                    // shown here without waiting for another showAd call.
                    if (container != null) {
                        Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + expireTimestamp + StringDecoder.decode("", "") + loadTime + StringDecoder.decode("", "") + GdtS2SCustomerSplash.this);
                        container.removeAllViews();
                        // The cast truncates the price, so 12.9 becomes 12.
                        splashAd.setBidECPM((int) bid.price); // 参与竞价的广告需要设置
                        splashAd.showAd(container);
                    }
                } else {
                    adReady = false;
                   callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }
        };
        // The stored bidId token ties this fetch to the bid response, and fetchAdOnly only loads
        // the ad; showing is left to showAd or onADLoaded.
        splashAd = new SplashAD(context, adnSlotId, listener, 3000, bidId);
        splashAd.fetchAdOnly();
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void showAd(final ViewGroup container) {
        Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + this);
        S2SThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // If the ad is loaded, it is shown at once. If only a bid exists, the container is
                // kept for onADLoaded. If neither holds, nothing happens.
                if (splashAd != null && adReady && container != null) {
                    Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + GdtS2SCustomerSplash.this);
                    container.removeAllViews();
                    splashAd.setBidECPM((int) bid.price); // 参与竞价的广告需要设置
                    splashAd.showAd(container);
                } else if (bid != null) {
                    Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + GdtS2SCustomerSplash.this);
                    GdtS2SCustomerSplash.this.container = container;
                }
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness depends only on whether a bid was stored, not on adReady, so the status can be
        // ready before the splash ad has loaded.
        Future<AdIsReadyStatus> future = S2SThreadUtils.submit(new Callable<AdIsReadyStatus>() {
            @Override
            public AdIsReadyStatus call() throws Exception {
                if (bid != null) {
                    Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + GdtS2SCustomerSplash.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + GdtS2SCustomerSplash.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });
        try {
            // The caller waits at most 500 ms; a timeout, an interruption or an exception in the
            // task falls to the catch block and is reported as not ready.
            AdIsReadyStatus adIsReadyStatus = future.get(500L, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + adIsReadyStatus + StringDecoder.decode("", "") + this);
                return adIsReadyStatus;
            } else {
                Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + this);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes any later showAd skip its show branch because of the null
        // check.
        splashAd = null;
    }

}

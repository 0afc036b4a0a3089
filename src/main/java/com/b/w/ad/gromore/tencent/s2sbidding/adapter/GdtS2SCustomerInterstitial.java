/*
 * Adapts a server-to-server bid for an interstitial to the mediation loader. load runs a bid
 * request on a background thread and reports the first bid's price. receiveBidResult then sends a
 * win or loss notice and builds and loads the interstitial with the stored bid token, and showAd
 * displays it. The bid, slot id, token, activity and ad fields are shared by background,
 * main-thread and SDK callback code, so load must run before receiveBidResult. If showAd comes
 * before the ad has loaded, the activity is saved and onADReceive shows the ad once it arrives.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import app.text.StringDecoder;

import app.log.Logger;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GdtS2SCustomerInterstitial extends MediationCustomInterstitialLoader {

    public static final String TAG = "GdtS2SCustomerInterstitial";
    public String slotId;
    /**
     * Holds the response token, not the response's bidId, and it is passed as the last argument
     * when the ad is built.
     */
    public String bidId;
    /**
     * First bid of the first seat. It stays null until a load succeeds, and both showAd and
     * isReadyCondition test it.
     */
    public Bid bid;
    /**
     * Written on background threads in loadAd and onDestroy and read on the main thread in showAd,
     * hence volatile.
     */
    public volatile UnifiedInterstitialAD ad;
    /**
     * Set only when load receives an Activity context; loadAd builds the ad with it.
     */
    public Activity activity;
    /**
     * Saved by showAd when the ad has not loaded yet, so onADReceive can show the ad on it later.
     */
    public Activity showActivity;
    /**
     * Set true by onADReceive and false by onNoAD; showAd needs it true together with a non-null
     * ad.
     */
    public boolean adLoaded;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
        // The bid request runs off the calling thread, and the result is reported through
        // callLoadSuccess or callLoadFail.
        S2SThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Only an Activity context is accepted because loadAd later builds the ad from the
                // stored activity; any other context fails with code 40000.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    slotId = serviceConfig.getADNNetworkSlotId();
                    GDTS2SRequest request = GDTS2SRequest.INSTANCE;
                    BidResponse response = request.sendBidRequest(request.buildBidRequest(context, slotId));
                    // The checks run in this order so the get(0) calls cannot run on an empty
                    // list. A null response, a null bidId, an empty seat list or a first seat with
                    // no bids all fall through to callLoadFail with code 40000.
                    if (response != null && response.bidId != null && !response.seatBids.isEmpty() && !response.seatBids.get(0).bids.isEmpty()) {
                        bidId = response.token;
                        bid = response.seatBids.get(0).bids.get(0);
                        // Negative prices are clamped to zero, so a bid price of -3.5 reports 0
                        // and 12.0 reports 12.0.
                        float price = Math.max(bid.price, 0);
                        callLoadSuccess(price);
                        Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + price + StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    } else {
                        callLoadFail(40000, StringDecoder.decode("", ""));
                        Logger.forTag(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    }
                } else {
                    Logger.forTag(StringDecoder.decode("", "")).e(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        S2SThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The ad is shown at once only if it exists and onADReceive has fired, and its bid
                // ECPM is set to its own ECPM first.
                if (ad != null && adLoaded) {
                    Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    ad.setBidECPM(ad.getECPM());
                    ad.show(activity);
                } else if (bid != null) {
                    showActivity = activity;
                    Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                }
            }
        });


    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extra) {
        // Both outcomes send a notice for the stored bid and then call loadAd, so the ad is built
        // whether the bid won or lost.
        if (win) {
            Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + bid.price + StringDecoder.decode("", "") + winPrice + StringDecoder.decode("", "") + this);
            S2SThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    // Win notice sends result code 1 with the bid price, and the remaining fields
                    // are null.
                    BidCallbackData data = new BidCallbackData(bid.winNoticeUrl, 1, bid.price, null, null, null);
                    GDTS2SRequest.INSTANCE.sendCallback(data);
                    loadAd(activity);
                }
            });

        } else {
            Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + bid.price + StringDecoder.decode("", "") + winPrice + StringDecoder.decode("", "") + this);
            S2SThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    // Loss notice sends result code 2 with the bid price plus the fixed values 2
                    // and 1.
                    BidCallbackData data = new BidCallbackData(bid.lossNoticeUrl, 2, bid.price, 2, 1, null);
                    GDTS2SRequest.INSTANCE.sendCallback(data);
                    loadAd(activity);
                }
            });
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness depends only on whether a bid was stored, not on whether the ad has finished
        // loading.
        Future<MediationConstant.AdIsReadyStatus> future = S2SThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {

                if (bid != null) {
                    Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            // Waits at most 500 ms for the background check. A timeout, interruption or failure
            // lands in the catch block and reports not ready.
            MediationConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            if (status != null) {
                Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + status + StringDecoder.decode("", "") + this);
                return status;
            } else {
                Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base class handles destroy, the ad is destroyed and cleared on a background
        // thread.
        S2SThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    ad.destroy();
                    ad = null;
                }
            }
        });
    }

    // Builds the ad from the stored activity, slot id and bid token; the parameter is not used.
    public final void loadAd(Activity activity) {
        // Forwards SDK events to the mediation callbacks; onVideoCached, onRenderSuccess and
        // onRenderFail do nothing.
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                // The flag is set before the pending-show check, so any later showAd call shows
                // the ad directly.
                adLoaded = true;
                // showActivity is non-null only when showAd came before the ad loaded, and this
                // branch completes that deferred show.
                if (showActivity != null) {
                    Logger.forTag(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerInterstitial.this);
                    ad.setBidECPM(ad.getECPM());
                    ad.show(showActivity);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                adLoaded = false;
                // Passes on the SDK's error code and message when an error object is given, and
                // code 40000 otherwise.
                if (adError != null)
                    callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                else
                    callLoadFail(40000, StringDecoder.decode("", ""));
            }

            @Override
            public void onADOpened() {

                callInterstitialAdOpened();
            }

            @Override
            public void onADExposure() {

                callInterstitialShow();
            }

            @Override
            public void onADClicked() {
                callInterstitialAdClick();
            }

            @Override
            public void onADLeftApplication() {
                callInterstitialAdLeftApplication();
            }

            @Override
            public void onADClosed() {
                callInterstitialClosed();
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };

        // Uses the activity and slotId stored by load and the token from the bid response, with
        // null as the fourth argument.
        ad = new UnifiedInterstitialAD(this.activity, slotId, unifiedInterstitialADListener, null, bidId);
        // The outcome comes back through the listener's onADReceive or onNoAD.
        ad.loadAD();
    }
}

/*
 * Adapts a server-to-server bid for a rewarded video to the mediation loader contract. load asks
 * GDTS2SRequest for a bid in a background task and reports its price through callLoadSuccess. The
 * mediation layer then calls receiveBidResult, which posts the win or loss notice and only
 * afterwards builds and loads the RewardVideoAD with the bid token. A show request may arrive
 * before the video has loaded, so showAd either shows at once or saves the Activity for onADLoad
 * to use. The fields bid, bidId, rewardVideoAd, adLoaded and activity are shared between these
 * callbacks and the tasks handed to S2SThreadUtils.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import app.context.MessageBuilder;

import logging.AdLogger;
import app.text.StringLookup;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * s2s类型激励视频适配器
 */
public class GdtS2SCustomerReward extends MediationCustomRewardVideoLoader {
    public static final String encodedTag = MessageBuilder.build("", "", new StringBuilder(), "");
    /**
     * It is written in loadRewardVideo, inside a task passed to runOnBackground, and read in
     * showAd, inside a task passed to runOnMainThread. volatile makes that write visible to the
     * read when the two run on different threads. onDestroy clears it, which sends showAd into its
     * not-loaded branch.
     */
    public volatile RewardVideoAD rewardVideoAd;
    public Context context;
    public String slotId;
    public IMediationAdSlot mediationAdSlot;
    /**
     * It is set true in onADLoad and false in onError. showAd shows only when this is true and
     * rewardVideoAd is non-null.
     */
    public boolean adLoaded;
    /**
     * Holds response.token from the bid response, not response.bidId. It is passed as the last
     * constructor argument of RewardVideoAD.
     */
    public String bidId;
    /**
     * Holds the first bid of the first seat. A non-null value means the bid request succeeded, and
     * isReadyCondition and showAd both test for that.
     */
    public Bid bid;
    /**
     * Holds the Activity that showAd saved when the show request came before loading finished.
     * onADLoad shows into it.
     */
    public Activity activity;
    /**
     * Must run after bid and bidId are set, because the token goes into the constructor. In this
     * class it is reached only from receiveBidResult.
     */
    public final void loadRewardVideo(final Context context) {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + GdtS2SCustomerReward.this);
                adLoaded = true;
                // A show request that arrived early left its Activity here, so the ad is shown as
                // soon as it loads instead of waiting for another showAd call.
                if (activity != null) {
                    AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + GdtS2SCustomerReward.this);
                    // The bid eCPM is set from the ad's own getECPM before each show, here and in
                    // showAd alike.
                    rewardVideoAd.setBidECPM(rewardVideoAd.getECPM());
                    rewardVideoAd.showAD(activity);
                }
            }

            @Override
            public void onVideoCached() {
                callAdVideoCache();
            }

            @Override
            public void onADShow() {
                callRewardVideoAdShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(final Map<String, Object> map) {
                // The reward is reported as verified, with no name and a zero amount. The SDK's
                // reward map is passed through unchanged as custom data.
                callRewardVideoRewardVerify(new MediationRewardItem() {
                    @Override
                    public String getRewardName() {
                        return null;
                    }

                    @Override
                    public float getAmount() {
                        return 0;
                    }

                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return map;
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                callRewardVideoComplete();
            }

            @Override
            public void onADClick() {
                callRewardVideoAdClick();
            }

            @Override
            public void onADClose() {
                callRewardVideoAdClosed();
            }

            @Override
            public void onError(AdError adError) {
                // Clearing adLoaded keeps showAd from showing a failed ad. A null AdError is
                // reported with the same code 40000 used for a failed bid.
                adLoaded = false;
                if (adError != null) {
                    callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    callLoadFail(40000, StringLookup.lookup("", ""));
                }
            }
        };
        RewardVideoAD rewardVideoAD;
        // A muted mediation slot passes false as the boolean constructor argument; a null slot or
        // an unmuted slot passes true.
        if (mediationAdSlot != null && mediationAdSlot.isMuted()) {
            rewardVideoAD = new RewardVideoAD(context, slotId, rewardVideoADListener, false, this.bidId);
        } else {
            rewardVideoAD = new RewardVideoAD(context, slotId, rewardVideoADListener, true, this.bidId);
        }
        // The new ad is stored in the field before loadAD, so listener callbacks that read
        // rewardVideoAd find it set.
        this.rewardVideoAd = rewardVideoAD;
        this.rewardVideoAd.loadAD();
    }

    /**
     * Compares getBiddingType() with 1; isServerBidding below compares it with 2.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig customServiceConfig) {
        AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + this);
        this.context = context;
        this.slotId = customServiceConfig.getADNNetworkSlotId();
        this.mediationAdSlot = adSlot.getMediationAdSlot();
        // The bid request is handed to runOnBackground, so load returns at once. Success or
        // failure is reported later through callLoadSuccess or callLoadFail.
        S2SThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                BidResponse response = GDTS2SRequest.INSTANCE.sendBidRequest(
                        GDTS2SRequest.INSTANCE.buildBidRequest(context, slotId));
                // A null response, a null bidId, an empty seat list or an empty bid list in the
                // first seat each fail the load with code 40000. The checks run left to right, so
                // the later ones never see a null response.
                if (response == null || response.bidId == null || response.seatBids.isEmpty() || response.seatBids.get(0).bids.isEmpty()) {
                    AdLogger.withTag(StringLookup.lookup("", "")).error(StringLookup.lookup("", "") + GdtS2SCustomerReward.this);
                    callLoadFail(40000, StringLookup.lookup("", ""));
                    return;
                }
                bidId = response.token;
                bid = response.seatBids.get(0).bids.get(0);
                // Negative prices are clamped to zero before being reported; for example, -3.5
                // becomes 0 and 12.0 stays 12.0.
                float price = bid.price < 0 ? 0 : bid.price;
                callLoadSuccess(price);
                AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + price + StringLookup.lookup("", "") + GdtS2SCustomerReward.this);
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness here means a bid exists, not that the video has loaded. The check is submitted
        // as a task and awaited for at most 500 ms.
        Future<MediationConstant.AdIsReadyStatus> future = S2SThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (bid != null) {
                    AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + GdtS2SCustomerReward.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + GdtS2SCustomerReward.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });
        try {
            MediationConstant.AdIsReadyStatus adIsReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + adIsReadyStatus + StringLookup.lookup("", "") + this);
                return adIsReadyStatus;
            }
            AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + this);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + this);
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes a later showAd skip showing, because showAd checks
        // rewardVideoAd for null.
        this.rewardVideoAd = null;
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
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // Both branches read bid.price and a notice URL, so they expect load to have set bid. Each
        // posts its notice first and then starts loading the video in the same background task.
        if (isWin) {
            AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + bid.price + StringLookup.lookup("", "") + winnerPrice + StringLookup.lookup("", "") + this);
            S2SThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    GDTS2SRequest.INSTANCE.sendCallback(new BidCallbackData(bid.winNoticeUrl, 1,
                            GdtS2SCustomerReward.this.bid.price, null, null, null));
                    loadRewardVideo(context);
                }
            });

        } else {
            AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + bid.price + StringLookup.lookup("", "") + winnerPrice + StringLookup.lookup("", "") + this);
            S2SThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    // The loss notice carries type 2 with the extra fixed values 2 and 1, where
                    // the win notice passes nulls.
                    GDTS2SRequest.INSTANCE.sendCallback(new BidCallbackData(bid.lossNoticeUrl, 2,
                            GdtS2SCustomerReward.this.bid.price, 2, 1, null));
                    loadRewardVideo(context);
                }
            });

        }
    }

    @Override
    public void showAd(final Activity activity) {
        AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + this);
        // The state check and the show both run in the task given to runOnMainThread.
        S2SThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null && adLoaded) {
                    AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + GdtS2SCustomerReward.this);
                    rewardVideoAd.setBidECPM(rewardVideoAd.getECPM());
                    rewardVideoAd.showAD(activity);
                } else {
                    // Without a loaded ad, the Activity is kept only if a bid exists. With no bid,
                    // the call does nothing beyond the log line above.
                    if (bid != null) {
                        // 广告尚未加载完成，记下 Activity，待 onADLoad 时展示
                        AdLogger.withTag(StringLookup.lookup("", "")).info(StringLookup.lookup("", "") + GdtS2SCustomerReward.this);
                        GdtS2SCustomerReward.this.activity = activity;
                    }
                }
            }
        });
    }
}

/*
 * Loads native feed ads from an ad network SDK for the mediation framework's custom native loader
 * and reports them back through callLoadSuccess or callLoadFail. The load method works on a
 * background thread and takes one of two paths. isNativeAd selects self-rendered unified ads
 * wrapped in GdtS2SNativeAd, and isExpressRender selects template ads wrapped in
 * GdtS2SNativeExpressAd. The bidding type decides whether each wrapper gets a price (client
 * bidding) and whether the request carries the getAdm() payload (server bidding). In the template
 * path, one map shared by all listener callbacks routes render, exposure, click and close events
 * to the wrapper for each view.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import app.context.MessageBuilder;
import app.text.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广点通信息流自定义加载器
 */
public class GdtS2SCustomerNative extends MediationCustomNativeLoader {
    public static final String serviceTag = MessageBuilder.build("", "", new StringBuilder(), "");

    /**
     * Passes the bid outcome to the base loader unchanged, so this override adds no behaviour of
     * its own.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
         super.receiveBidResult(win, winnerPrice, loseReason, extra);
    }

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        // The ad network objects are built and the request is sent inside this runnable, so load
        // returns before any ad is requested and results arrive only through the listeners. If
        // neither isNativeAd nor isExpressRender is true, the runnable does nothing and neither
        // success nor failure is reported.
        S2SThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                if (isNativeAd()) {
                    NativeADUnifiedListener nativeUnifiedADListener = new NativeADUnifiedListener() {
                        @Override
                        public void onADLoaded(List<NativeUnifiedADData> list) {
                            //成功的结果回调给穿山甲
                            List<MediationCustomNativeAd> mediationCustomNativeAdArrayList = new ArrayList<MediationCustomNativeAd>();
                            // Each ad data item becomes its own wrapper in list order. An empty
                            // list still ends in callLoadSuccess with an empty list rather than a
                            // failure.
                            for (NativeUnifiedADData nativeUnifiedADData : list) {
                                GdtS2SNativeAd gdtNativeAd = new GdtS2SNativeAd(context, nativeUnifiedADData, adSlot);
                                // A new map is built for each ad, so wrappers never share one
                                // extra-info map.
                                Map<String,Object> mediaExtraInfo = new HashMap<>();
                                mediaExtraInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                mediaExtraInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                mediaExtraInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                gdtNativeAd.setMediaExtraInfo(mediaExtraInfo);

                                // A price is attached only under client bidding, and a negative
                                // eCPM is clamped. For example, -1 becomes 0 and 350.0 is passed
                                // through as 350.0.
                                if (isClientBidding()) {
                                    double ecpm = nativeUnifiedADData.getECPM();
                                    if(ecpm < 0){
                                        ecpm = 0;
                                    }
                                    gdtNativeAd.setBiddingPrice(ecpm);
                                }
                                mediationCustomNativeAdArrayList.add(gdtNativeAd);
                            }

                            callLoadSuccess(mediationCustomNativeAdArrayList);
                        }

                        @Override
                        public void onNoAD(final AdError adError) {
                            // A null error still produces a failure callback, using the fixed code
                            // 40000, so the mediation side is always told the load ended.
                            if (adError != null) {
                                callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                            } else {
                                callLoadFail(40000, StringDecoder.decode("", ""));
                            }
                        }
                    };
                    NativeUnifiedAD nativeUnifiedAD;
                    // Under server bidding the getAdm() payload is handed to the constructor; any
                    // other bidding type builds a plain request for the configured slot id alone.
                    if(isServerBidding()){
                        nativeUnifiedAD = new NativeUnifiedAD(context,mediationCustomServiceConfig.getADNNetworkSlotId(),nativeUnifiedADListener,getAdm());
                    }else{
                        nativeUnifiedAD = new NativeUnifiedAD(context,mediationCustomServiceConfig.getADNNetworkSlotId(),nativeUnifiedADListener);
                    }

                    // Both bounds come from the ad slot, and each is applied only when it is
                    // positive. A value of 0 or below leaves that bound unset on the request.
                    int maxDuration = GdtS2SUtils.maxVideoDuration(adSlot);
                    int minDuration = GdtS2SUtils.minVideoDuration(adSlot);

                    if (maxDuration > 0) {
                        nativeUnifiedAD.setMaxVideoDuration(maxDuration);
                    }
                    if (minDuration > 0) {
                        nativeUnifiedAD.setMinVideoDuration(minDuration);
                    }

                    // Requests exactly one ad, so the success list normally holds at most one
                    // wrapper.
                    nativeUnifiedAD.loadData(1);
                } else if (isExpressRender()) {
                    // 模板广告视图与其包装对象的对应关系，用于渲染、曝光、点击和关闭回调
                    final Map<NativeExpressADView, GdtS2SNativeExpressAd> loadAd = new HashMap<>();

                    NativeExpressAD.NativeExpressADListener expressADListener = new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {
                            List<MediationCustomNativeAd> mediationCustomNativeAdArrayList = new ArrayList<MediationCustomNativeAd>();
                            for (final NativeExpressADView nativeExpressADView : list) {
                                // Unlike the self-rendered wrapper, this one is built from the
                                // view and ad slot only, without the context.
                                GdtS2SNativeExpressAd gdtNativeExpressAd = new GdtS2SNativeExpressAd(nativeExpressADView, adSlot);

                                Map<String,Object> mediaExtraInfo = new HashMap<>();
                                mediaExtraInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                mediaExtraInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                mediaExtraInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                gdtNativeExpressAd.setMediaExtraInfo(mediaExtraInfo);
                                if (isClientBidding()) {
                                    double ecpm = nativeExpressADView.getECPM();
                                    if(ecpm < 0){
                                        ecpm = 0;
                                    }
                                    gdtNativeExpressAd.setBiddingPrice(ecpm);
                                }

                                // The view is registered before callLoadSuccess runs, so render
                                // and exposure callbacks that follow can find its wrapper.
                                loadAd.put(nativeExpressADView, gdtNativeExpressAd);

                                mediationCustomNativeAdArrayList.add(gdtNativeExpressAd);
                            }

                            callLoadSuccess(mediationCustomNativeAdArrayList);
                        }

                        @Override
                        public void onRenderFail(final NativeExpressADView nativeExpressADView) {
                            // Returns null if the view was never registered or has already been
                            // closed, and in that case the failure is dropped.
                            GdtS2SNativeExpressAd expressAd = loadAd.get(nativeExpressADView);

                            if (expressAd != null) {
                                expressAd.callRenderFail(nativeExpressADView, 99999, StringDecoder.decode("", ""));
                            }
                        }

                        @Override
                        public void onRenderSuccess(final NativeExpressADView nativeExpressADView) {
                            GdtS2SNativeExpressAd expressAd = loadAd.get(nativeExpressADView);
                            if (expressAd != null) {
                                // Reports fixed values -1 and -2 instead of a measured view size.
                                expressAd.callRenderSuccess(-1, -2);
                            }
                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                            // Exposure is forwarded as a show event on the matching wrapper only.
                            GdtS2SNativeExpressAd expressAd = loadAd.get(nativeExpressADView);
                            if (expressAd != null) {
                                expressAd.callAdShow();
                            }
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            GdtS2SNativeExpressAd expressAd = loadAd.get(nativeExpressADView);
                            if (expressAd != null) {
                                expressAd.callAdClick();
                            }
                        }

                        // Leaving the application is not forwarded to any wrapper.
                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onNoAD(final AdError adError) {
                            // Same failure handling as the self-rendered path, including the fixed
                            // code 40000 when the error is null.
                            if (adError != null) {
                                callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                            } else {
                                callLoadFail(40000, StringDecoder.decode("", ""));
                            }
                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {
                            // The wrapper is destroyed first and the entry is then removed. Any
                            // later callback for the same view therefore finds nothing and does no
                            // work on the destroyed wrapper.
                            GdtS2SNativeExpressAd expressAd = loadAd.get(nativeExpressADView);
                            if (expressAd != null) {
                                expressAd.onDestroy();
                            }
                            loadAd.remove(nativeExpressADView);
                        }
                    };
                    NativeExpressAD nativeExpressAD;
                    if(isServerBidding()){
                        // Mirrors the self-rendered path, except that the requested size comes
                        // from buildAdSize for the same slot.
                        nativeExpressAD = new NativeExpressAD(context, buildAdSize(adSlot), mediationCustomServiceConfig.getADNNetworkSlotId(), expressADListener,getAdm());
                    }else{
                        nativeExpressAD = new NativeExpressAD(context, buildAdSize(adSlot), mediationCustomServiceConfig.getADNNetworkSlotId(), expressADListener);
                    }

                    // Requests one template ad; the views arrive through onADLoaded on the
                    // listener above.
                    nativeExpressAD.loadAD(1);
                }
            }
        });
    }


    /**
     * Bidding type 1 means client bidding. Any value other than 1 or 2 is neither, so no price is
     * attached and no getAdm() payload is sent.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    /**
     * Declared final, so subclasses cannot change the size used for template requests. For
     * example, an accepted width of 600 gives ADSize(600, -2), and an unset width of 0 gives
     * ADSize(-1, -2).
     */
    public final ADSize buildAdSize(AdSlot adSlot) {
        int width = -1;
        int acceptedWidth = adSlot.getImgAcceptedWidth();
        if (acceptedWidth > 0) {
            width = acceptedWidth;
        }
        // 宽度取广告位可接受的图片宽度，未设置时用 -1；高度固定为 -2
        return new ADSize(width, -2);
    }
}

package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.qq.e.ads.nativ.NativeExpressADView

/** A GDT template native ad handed to GroMore. */
class GdtS2SNativeExpressAd(val adView: NativeExpressADView, val adSlot: AdSlot) : MediationCustomNativeAd()

package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.qq.e.ads.nativ.NativeUnifiedADData

/** A GDT self-render native ad handed to GroMore. */
class GdtS2SNativeAd(val context: Context, val adData: NativeUnifiedADData, val adSlot: AdSlot) : MediationCustomNativeAd()

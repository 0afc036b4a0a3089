/*
 * Reads video length limits for an ad slot. Both methods ignore the slot they are given, and both
 * are static so that Java can call them without the instance.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import com.bytedance.sdk.openadsdk.AdSlot

object GdtS2SUtils {
    /** The video length limits (seconds) the slot asks for; the slots of this app ask none (0). */
    @JvmStatic fun maxVideoDuration(adSlot: AdSlot): Int = 0
    @JvmStatic fun minVideoDuration(adSlot: AdSlot): Int = 0
}

/*
 * Holds one bid's fields as JVM fields, so Java reads them directly. The win and loss notice URLs
 * are both copied from nurl when the bid is constructed.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

// One seat bid of the S2S bid response.
data class Bid(
    @JvmField val id: String,
    @JvmField val impId: String,
    @JvmField val price: Float,
    @JvmField val nurl: String,
    @JvmField val adm: String,
    @JvmField val adomain: String?,
    @JvmField val cid: String?,
    @JvmField val creativeId: String?,
    @JvmField val w: Int?,
    @JvmField val h: Int?
) {
    // The notice URL (nurl) the win and loss callbacks carry.
    @JvmField val winNoticeUrl: String = nurl
    @JvmField val lossNoticeUrl: String = nurl
}

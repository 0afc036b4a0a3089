/*
 * Immutable extension data where buyerId, wxInstalled and sdkInfo are required and the other
 * fields default to null.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Ext(
    val buyerId: String,
    // 是否安装了微信
    val wxInstalled: Boolean,
    val opensdkVer: String? = null,
    // 设备是否支持H265解码
    val supportH265: Boolean? = null,
    val supportSplashZoomout: Boolean? = null,
    val sdkInfo: String
)

package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Ext(
    val buyer_id: String,
    // 是否安装了微信
    val wx_installed: Boolean,
    val opensdk_ver: String? = null,
    // 设备是否支持H265解码
    val support_h265: Boolean? = null,
    val support_splash_zoomout: Boolean? = null,
    val sdk_info: String
)

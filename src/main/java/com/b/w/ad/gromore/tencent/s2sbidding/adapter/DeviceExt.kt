package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * 广告请求扩展信息
 */
data class DeviceExt(
    val oaid: String,
    val androidId: String,
    val timeZone: String? = null
)

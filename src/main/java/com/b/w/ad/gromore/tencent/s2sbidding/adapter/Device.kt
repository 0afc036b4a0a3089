package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Device(

    /*
     # 用户代理信息（HTTP User-Agent）。
     */
    val userAgent: String,

    /*
     # 设备的 IPv4 地址。
     */
    val ip: String? = null,

    /*
     # 设备的 IPv6 地址。
     */
    val ipv6: String? = null,

    /*
     # 设备屏幕的像素高度。
     */
    val height: Int,

    /*
     # 设备屏幕的像素宽度。
     */
    val width: Int,

    /*
     # 网络连接类型。
     */
    val connectionType: Int,

    /*
     # 设备的广告标识符。
     */
    val ifa: String,

    /*
     # 设备标识符的 MD5 哈希值。
     */
    val didmd5: String,

    /*
     # 设备当前地理位置。
     */
    val geo: Geo? = null,

    /*
     # OEM 或者手机厂商的通用描述。
     */
    val make: String? = null,

    /*
     # 设备型号名称。
     */
    val model: String? = null,

    /*
     # 设备使用的操作系统。
     */
    val os: String,

    /*
     # 设备操作系统的版本。
     */
    val osv: String? = null,

    /*
     # 设备类型的整数值。
     */
    val deviceType: Int? = null,

    /*
     # 设备主要语言。
     */
    val language: String? = null,

    /*
     # 设备扩展信息。
     */
    val ext: DeviceExt,
)

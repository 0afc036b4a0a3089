package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * 接口返回的包装对象
 */
data class BidResponseSource(
    /**
     * 此次请求的状态
     */
    val status: Int,

    /**
     * 此次请求的状态码
     */
    val code: Int,

    /**
     * 返回的信息
     */
    val message: String,

    /**
     * 返回的数据
     */
    val data: BidResponseSourceData
)

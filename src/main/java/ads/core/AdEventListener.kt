package ads.core

import ads.error.ApiError

/**
 * 广告事件监听器
 */
interface AdEventListener {
    /** 广告展示成功 */
    fun onAdShown() {}

    /** 广告展示失败 */
    fun onAdShowError(error: ApiError) = onAdError(error)

    /** The show error under the name some listeners give it. */
    fun onAdError(error: ApiError) {}

    /** The ad was closed. */
    fun onAdClosed() {}

    /** 用户点击了广告 */
    fun onAdClicked()

    /**
     * 广告信息上报
     *
     * @param uuid 唯一标识
     * @param slotId 广告槽位ID
     * @param platformId 平台ID
     * @param adId 广告ID
     * @param price 价格
     * @param adActivityTime 广告活动时长
     * @param requestId 请求ID
     */
    fun onAdBidReported(
        uuid: String, slotId: Int, platformId: Int,
        adId: String, price: Long, adActivityTime: Long,
        requestId: String
    )
}

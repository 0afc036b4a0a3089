package ads.core

import ads.error.ApiError

/**
 * 广告状态变化监听器
 */
interface AdStateListener {
    /** 广告出错 */
    fun onAdError(error: ApiError)

    /** 广告加载成功 */
    fun onAdLoaded()
}

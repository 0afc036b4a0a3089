package ads.core

/**
 * 广告加载结果监听器
 */
fun interface AdLoadListener {

    /**
     * 广告加载完成回调
     * @param instance 加载得到的广告实例，可能为 null
     */
    fun onAdLoaded(instance: AdInstance?)
}

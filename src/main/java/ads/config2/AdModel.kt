package ads.config2

data class AdModel(

    // 所属渠道平台
    val platformId: Int,
    // 所属渠道ID
    val adId: String,
    // 水位配置
    val model: String,
    // 广告价格
    val price: Int,
    // 是否有效
    val enable: Int


)

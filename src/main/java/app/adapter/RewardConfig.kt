package app.adapter

/**
 * 激励奖励统一配置
 */
data class RewardConfig(
    /** 新用户激励奖励 - 展示数值 */
    val noviceRewardShow: Int,
    /** 新用户激励奖励 - 领取数值 */
    val noviceRewardGet: Int,
    /** 新用户双倍激励奖励 - 展示数值 */
    val noviceDoubleRewardShow: Int,
    /** 新用户双倍激励奖励 - 领取数值 */
    val noviceDoubleRewardGet: Int,

    /** 奖励封顶数值 */
    val rewardCeilingValue: Int,

    /** 巨额现金项列表，可能为空 */
    val hugeCashItems: List<Int>?,
    /** 代币折算比例 */
    val tokenRate: Int,
)

package app.wallet

data class CoinConfig(
    val type: Int,
    val coins: Int,
    val maxCoins: Int,
    val taskFlag: String?,
    val loginDay: Int,
    val needLoginDays: Int,
    val canWithDraw: Boolean,
    val taskDone: Boolean,
    val readCanWithDraw: Boolean,
    val readTaskFlag: Boolean
)

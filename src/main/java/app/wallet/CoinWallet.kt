package app.wallet

data class CoinWallet(
    val coin: Int?,
    val list: MutableList<AdSlotRequest>?,
    val updateTime: String?
)

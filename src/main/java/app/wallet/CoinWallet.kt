package app.wallet

data class CoinWallet(
    val coin: Int?,
    val coinList: MutableList<AdSlotRequest?>?,
    val updateTime: String?
)

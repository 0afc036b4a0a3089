package app.wallet

data class CoinWallet(
    val coin: Int?,
    val coinList: MutableList<AdSlotRequest?>?,
    val updateTime: String?
) {
    // The rows as the withdraw view model reads them.
    val items: List<AdSlotRequest>? get() = coinList?.filterNotNull()
}

package app.wallet

fun interface WalletItemCallback {
    fun onWalletItem(walletItemData: AdSlotRequest?)
}

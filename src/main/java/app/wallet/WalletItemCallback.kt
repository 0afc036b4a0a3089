package app.wallet

fun interface WalletItemCallback {
    fun onWalletItem(walletItemData: AdSlotRequest?)
}

/** The same callback under the wallet screen's method name. */
interface WalletSelectListener : WalletItemCallback {
    fun onWalletSelected(walletItemData: AdSlotRequest?)
    override fun onWalletItem(walletItemData: AdSlotRequest?) = onWalletSelected(walletItemData)
}

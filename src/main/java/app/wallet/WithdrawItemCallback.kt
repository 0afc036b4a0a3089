/*
 * Callback interface that hands a non-null CoinConfig to its single method.
 */
package app.wallet

interface WithdrawItemCallback {
    fun onWithdrawItem(withdrawItemData: CoinConfig)
}

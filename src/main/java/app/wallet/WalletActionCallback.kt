/*
 * A callback for two outcomes: implementers get either onSuccess or onFailed, with no data.
 */
package app.wallet

interface WalletActionCallback {
    fun onSuccess()

    fun onFailed()
}

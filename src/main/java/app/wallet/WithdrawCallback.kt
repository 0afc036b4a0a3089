/*
 * Declares the two withdraw result callbacks. The row form is a fun interface whose one abstract
 * method is onWithdrawResult; in the tier form both methods have defaults.
 */
package app.wallet

// The wallet row the withdraw view model checks and submits, and the wallet reply it loads.
typealias WalletItemData = AdSlotRequest
typealias WalletConfigData = CoinWallet

/** Told the outcome of a withdraw of a wallet row; implementers name the method onResult or onWithdrawResult. */
fun interface WithdrawCallback {
    /**
     * Forwards to onWithdrawResult, so a lambda that implements the abstract method also receives
     * onResult calls.
     */
    fun onResult(code: WithdrawErrorCode, item: AdSlotRequest) = onWithdrawResult(code, item)
    fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, item: AdSlotRequest)
}

/** Told the outcome of a withdraw of a tier (ProgressTracker.requestWithdraw / track). */
interface WithdrawResultCallback {
    fun onResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: CoinConfig) = onWithdrawResult(withdrawErrorCode, withdrawItemData)
    /**
     * An empty default: an implementer that overrides neither method hears nothing.
     */
    fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: CoinConfig) {}
}

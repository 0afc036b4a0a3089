/*
 * Withdraws the whole current balance as one tier and passes back the outcome's code together with
 * its message.
 */
package app.wallet

/** The coin balance and the withdraw of all of it (WithdrawDialog, no task flag), checked and sent to the backend by [ProgressTracker]. */
object WalletWithDrawHelper {
    val coinBalance get() = ProgressTracker.progress

    fun withdraw(callback: WithdrawMessageCallback) {
        val coins = coinBalance.value
        // The amount is the balance read at call time, and a balance of 0 still goes through the
        // eligibility check.
        ProgressTracker.requestWithdraw(CoinConfig(0, coins, coins, "", 0, 0, true, false, false, false), object : WithdrawResultCallback {
            // Only the forwarded method is overridden, so the onResult calls made by
            // requestWithdraw reach it through the interface default.
            override fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: CoinConfig) =
                callback.onWithdrawResult(withdrawErrorCode, withdrawErrorCode.msg)
        })
    }
}

/** Told the outcome of a withdraw with the text shown for it. */
fun interface WithdrawMessageCallback {
    fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, msg: String)
}

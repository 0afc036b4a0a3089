/*
 * Reuses CoinPinDialogFragment unchanged, adding only onDismissListener as a second name that
 * reads and writes the same dismissListener.
 */
package reward.dialog

import app.adapter.ActivityListener
import app.wallet.CoinPinDialogFragment

/** The prompt shown when the user's level is below 7 (withdrawing needs level 7); its dismiss listener is told on close. */
class VipRequiredDialog : CoinPinDialogFragment() {
    var onDismissListener: ActivityListener?
        get() = dismissListener
        set(value) { dismissListener = value }
}

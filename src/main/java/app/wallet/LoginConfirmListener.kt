/*
 * Handles the two buttons of a CoinPinDialogFragment confirm dialog, and both of them end by
 * dismissing the dialog with state loss allowed.
 */
package app.wallet

import analytics.EventReporter
import app.adapter.BaseActivity
import app.response.WeChatLoginManager
import app.text.StringLookup

class LoginConfirmListener(private val dialog: CoinPinDialogFragment) : CoinPinDialogFragment.ConfirmDialogListener {
    override fun onConfirm() {
        EventReporter.instance.reportConfirm(StringLookup.resolve("", ""))
        // The hosting activity must be a BaseActivity, or this cast throws a ClassCastException.
        WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}

/*
 * Hooks the inherited confirm and cancel callbacks so that each one closes the dialog; confirm
 * first hands the host activity to the outside listener.
 */
package app.wallet

import app.adapter.ActivityListener
import app.rating.picker.WalletWithdrawDialog
import androidx.fragment.app.FragmentManager

/**
 * The exchange prompt of the wallet screens: its confirm tells [confirmListener] (which then shows the reward ad).
 * [builder] shows the confirm-withdraw dialog of one tier, which is WalletWithdrawDialog.
 */
class ExchangeDialogFragment : CoinPinDialogFragment() {
    var confirmListener: ActivityListener? = null

    init {
        setConfirmListener(object : ConfirmDialogListener {
            override fun onConfirm() {
                // Called before dismissing, so the fragment is still attached when requireActivity
                // reads its host.
                confirmListener?.onConfirm(requireActivity())
                // The state-loss variant lets the dismissal go through even after the host has
                // saved its state.
                dismissAllowingStateLoss()
            }

            override fun cancel() = dismissAllowingStateLoss()
        })
    }

    object Builder {
        /**
         * Each call builds a new dialog for the given tier and shows it with no tag.
         */
        fun show(manager: FragmentManager, item: CoinConfig) = WalletWithdrawDialog.newInstance(item).show(manager, null)
    }

    companion object {
        val builder = Builder
    }
}

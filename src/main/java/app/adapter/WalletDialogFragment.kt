/*
 * A dialog base that keeps the wallet-item callback. It exposes that callback and the base
 * dialog's dismissListener under the wallet screen's names.
 */
package app.adapter

import androidx.viewbinding.ViewBinding
import app.wallet.WalletItemCallback

/** Base of the wallet prompt dialogs: tells [walletItemCallback] which wallet item the user picked. */
abstract class WalletDialogFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    @JvmField
    var walletItemCallback: WalletItemCallback? = null

    fun setWalletItemCallback(callback: WalletItemCallback?) {
        walletItemCallback = callback
    }

    // The names the wallet screen gives the two listeners.
    var walletSelectListener: WalletItemCallback? get() = walletItemCallback; set(value) { walletItemCallback = value }
    /**
     * Reads and writes the inherited dismissListener, so a listener set here is the one the base
     * dialog calls when it is done.
     */
    var confirmListener: ActivityListener? get() = dismissListener; set(value) { dismissListener = value }
}

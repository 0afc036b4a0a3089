/*
 * Inflates the wallet prompt layout and wires its two controls. Confirm passes null to
 * walletItemCallback and leaves the dialog open, and close dismisses it even after the host's
 * state is saved.
 */
package wallet

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.WalletDialogFragment
import wallet.databinding.PromptWalletBinding

/** The wallet prompt the channel factory hands out: confirm tells the wallet item callback, close dismisses. */
class PromptWalletFragment : WalletDialogFragment<PromptWalletBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PromptWalletBinding =
        PromptWalletBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // When walletItemCallback is null, a confirm tap does nothing.
        binding.confirmButton.setOnClickListener { walletItemCallback?.onWalletItem(null) }
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
    }
}

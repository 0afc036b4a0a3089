/*
 * A dialog fragment that inflates its layout through the base binding class and closes itself when
 * its close button is tapped.
 */
package app.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseBindingDialogFragment
import app.databinding.DialogCloseBinding
import app.text.StringDecoder

class CloseDialogFragment : BaseBindingDialogFragment<DialogCloseBinding>() {
    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): DialogCloseBinding {
        return DialogCloseBinding.inflate(layoutInflater, parent, false)
    }

    override fun setupViews() {
        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        // Dismissing with state loss allowed means a tap that arrives after the host has saved its
        // state does not throw.
        dismissAllowingStateLoss()
    }
}

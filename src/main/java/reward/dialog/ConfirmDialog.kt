/*
 * A dialog with two buttons: cancel only closes it, while confirm first erases all stored app
 * preferences through Preferences.clearAll and then closes it.
 */
package reward.dialog

import app.databinding.ConfirmBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseBindingDialogFragment
import app.text.StringDecoder
import app.settings.AppPreferences as Preferences

class ConfirmDialog : BaseBindingDialogFragment<ConfirmBinding>() {
    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = ConfirmBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding.cancelButton.setOnClickListener { handleCancel() }
        binding.confirmButton.setOnClickListener { handleConfirm() }
    }

    private fun handleCancel() {
        dismiss()
    }

    private fun handleConfirm() {
        // requireContext() throws when the fragment is detached, so clearing runs before
        // dismiss(), while the click still comes from a shown dialog.
        Preferences.clearAll(requireContext())
        dismiss()
    }
}

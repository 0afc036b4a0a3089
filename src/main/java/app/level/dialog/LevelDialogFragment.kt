/*
 * Shows a dialog built from view binding that taps outside it do not cancel and that its close
 * button dismisses.
 */
package app.level.dialog

import app.adapter.BaseBindingDialogFragment
import app.text.StringLookup
import databinding.LevelDialogBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class LevelDialogFragment: BaseBindingDialogFragment<LevelDialogBinding>() {

    override fun getScreenName(): String = StringLookup.decode("", "")

    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * Passing false for attachToRoot inflates the layout without adding it to the container.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LevelDialogBinding = LevelDialogBinding.inflate(inflater, container, false)

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}

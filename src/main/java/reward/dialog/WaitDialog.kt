/*
 * A waiting dialog that back presses and outside taps cannot close. Its helpers check isAdded, so
 * repeated show calls add it only once and dismiss calls do nothing when it is not added.
 */
package reward.dialog

import app.databinding.WaitBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.adapter.BaseBindingDialogFragment
import app.text.StringDecoder

class WaitDialog : BaseBindingDialogFragment<WaitBinding>() {
    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WaitBinding.inflate(inflater, container, false)

    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = false
    }

    fun showIfNotAdded(fragmentManager: FragmentManager) {
        if (!isAdded) show(
            fragmentManager,
            StringDecoder.decode("", ""),
        )
    }

    fun dismissIfShowing() {
        // dismissAllowingStateLoss also works after the host has saved its state, where a plain
        // dismiss would throw.
        if (isAdded) dismissAllowingStateLoss()
    }
}

/*
 * Undimmed dialog that shows one line of text, with wrap-content width and a fixed height read
 * from a dimension resource. The text can be set before or after showing: setHint stores it,
 * setupViews copies the stored value into the view, and a coroutine started by setHint writes it
 * again once the fragment is resumed. Back-press cancelling follows the constructor flag;
 * touch-outside cancelling is always off.
 */
package app.loading.dialog

import databinding.TextDialogBinding
import app.adapter.BaseBindingDialogFragment
import app.text.StringDecoder
import app.util.Preferences
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.telrevo.mobile.ui.core.R

class TextDialog(private val cancelable: Boolean = true) : BaseBindingDialogFragment<TextDialogBinding>() {

    /**
     * Read when the dialog is constructed; if appContext is still null, the !! throws a
     * NullPointerException.
     */
    val defaultHint = Preferences.AppContextHolder.appContext!!.getString(R.string.As8ssss275A)
    private var hint: String = defaultHint


    override fun isTrackingEnabled(): Boolean {
        return false
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getWindowHeight(): Int {
        // getDimension returns pixels as a Float; toInt truncates, so 74.6 becomes 74.
        return resources.getDimension(R.dimen.JssJs0ss750).toInt()
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = cancelable
        binding.textView.text = hint
    }

    // An empty hint falls back to the default text.
    fun setHint(hint: String) {
        this.hint = hint.ifEmpty { defaultHint }
        // The coroutine waits until the fragment is resumed and then reads the current hint, so
        // after several calls every pending write shows the latest value.
        lifecycleScope.launchWhenResumed {
            binding.textView.text = this@TextDialog.hint
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TextDialogBinding {
        return TextDialogBinding.inflate(requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater, container, false)
    }

    // Drops any earlier instance before showing; errors while showing are ignored.
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception){
        }
    }

}

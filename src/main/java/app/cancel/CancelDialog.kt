/*
 * Shows a bottom-anchored dialog with a close button, a cancel button and a message in which one
 * marked-out stretch of text is a tappable link that opens a page in BrowserActivity. The base
 * class drives the lifecycle: inflateBinding supplies the view binding, then setupViews wires both
 * buttons to this fragment and builds the styled message. Every button tap lands in onClick, which
 * either dismisses the dialog or passes the cancel action to the optional CancelListener.
 */
package app.cancel

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseBindingDialogFragment
import app.ads.banner.ColorSpan
import app.databinding.DialogCancelBinding
import app.text.StringLookup
import app.ui.SystemBars
import app.webview.BrowserActivity
import com.telrevo.mobile.ui.core.R

/**
 * The listener may be null, and then the cancel button does nothing; the dialog itself never
 * dismisses on cancel, so closing it is up to the listener.
 */
class CancelDialog(@JvmField val cancelListener: CancelListener? = null) : BaseBindingDialogFragment<DialogCancelBinding>(),
    View.OnClickListener {

    override fun getScreenName(): String
        = StringLookup.decode("", "")

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun setupViews() {
        SystemBars.configure(requireActivity(), false)
        requireBinding().closeButton.setOnClickListener(this)
        requireBinding().cancelButton.setOnClickListener(this)

        val text: SpannableString = SpannableString(getString(R.string.cancel_dialog_message))
        // The link covers the text from one past the first marker's index up to the second
        // marker's index; if either marker is absent, indexOf returns -1 and setSpan rejects the
        // range.
        val color: Int = Color.parseColor(StringLookup.decode("", ""))

        // Clickable link spanning the text between the two markers in the message
        text.setSpan(
            object : ColorSpan(color) {
                override fun onClick(widget: View) {
                    BrowserActivity.start(requireContext(), StringLookup.decode("", ""))
                }
            },
            text.indexOf(StringLookup.decode("", ""), 0, false) + 1,
            text.indexOf(StringLookup.decode("", ""),0, false),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what lets a tap reach the span's onClick, and the transparent
        // highlight hides the tint shown while the link is pressed.
        requireBinding().messageText.setMovementMethod(LinkMovementMethod.getInstance())
        requireBinding().messageText.setHighlightColor(Color.TRANSPARENT)
        requireBinding().messageText.setText(text)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCancelBinding {
        return DialogCancelBinding.inflate(inflater, container, false)
    }

    /**
     * A null view matches neither branch, so the tap is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_button -> {
                // This dismissal does not throw when it runs after the host's state has been
                // saved.
                dismissAllowingStateLoss()
            }
            R.id.cancel_button -> {
                cancelListener?.onCancel()
            }
        }
    }
}

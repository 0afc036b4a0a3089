/*
 * Shows a two-button prompt filled from a DialogData. create stores the data. setupViews fills the
 * texts when the binding exists, then wires both buttons. Each click goes to the
 * ConfirmDialogListener if one is set, else to the ConfirmListener, else it dismisses the dialog.
 * A listener has to dismiss the dialog itself if it should close. The typealiases give the same
 * class to other screens.
 */
package app.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseBindingDialogFragment
import app.databinding.DialogCoinPinBinding
import app.text.StringDecoder

/** The text of a prompt (the second-withdrawal popup). */
data class DialogData(
    val title: String,
    val content: CharSequence,
    val cancelVisible: Boolean = true,
    val buttonConfirm: String,
    val buttonCancel: String?,
)

/**
 * Decoded once when the file's top-level values first load.
 */
val defaultNewPopTitle: String = StringDecoder.decode("", "")
val defaultNewPopMsg: String = StringDecoder.decode("", "")

/**
 * The "bind WeChat" prompt of the wallet screens (also shown as the pin-setup and exit prompt): a title, a text and
 * confirm/cancel buttons that go to the listener set (the two listener forms callers use); without one they close it.
 */
open class CoinPinDialogFragment : BaseBindingDialogFragment<DialogCoinPinBinding>() {
    interface ConfirmDialogListener {
        fun onConfirm()
        fun cancel()
    }

    /**
     * Both sub-interfaces are plain ConfirmDialogListeners, so either can be passed to
     * setConfirmListener.
     */
    interface PinSetupListener : ConfirmDialogListener
    interface Listener : ConfirmDialogListener

    interface ConfirmListener {
        fun onPositive()
        fun onNegative()
    }

    private var confirmDialogListener: ConfirmDialogListener? = null
    private var confirmListener: ConfirmListener? = null
    private var data: DialogData? = null
    var style = 0
        private set

    fun setConfirmListener(listener: ConfirmDialogListener?) { confirmDialogListener = listener }
    fun setConfirmListener(listener: ConfirmListener?) { confirmListener = listener }
    fun setOnActionListener(listener: ConfirmDialogListener?) = setConfirmListener(listener)
    fun setCallback(listener: ConfirmDialogListener?) = setConfirmListener(listener)
    /**
     * Returns the fragment so calls can be chained after create.
     */
    fun withStyle(style: Int) = apply { this.style = style }
    fun setType(type: Int) = withStyle(type)
    fun setOnConfirm(listener: ConfirmDialogListener?) = setConfirmListener(listener)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogCoinPinBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // Without data the layout's own texts stay. A null buttonCancel leaves the cancel button
        // with no text.
        data?.let {
            binding.titleText.text = it.title
            binding.contentText.text = it.content
            binding.confirmButton.text = it.buttonConfirm
            binding.cancelButton.text = it.buttonCancel
            binding.cancelButton.visibility = if (it.cancelVisible) View.VISIBLE else View.GONE
        }
        binding.confirmButton.setOnClickListener {
            // Each listener call gives Unit, not null, so only the first listener set is called;
            // dismiss runs only when neither is set.
            confirmDialogListener?.onConfirm() ?: confirmListener?.onPositive() ?: dismissAllowingStateLoss()
        }
        binding.cancelButton.setOnClickListener {
            confirmDialogListener?.cancel() ?: confirmListener?.onNegative() ?: dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * The data lives in a field rather than the arguments.
         */
        fun create(data: DialogData) = CoinPinDialogFragment().apply { this.data = data }
    }
}

typealias PinSetupDialogFragment = CoinPinDialogFragment
typealias ExitDialog = CoinPinDialogFragment
typealias TaskGuideDialog = CoinPinDialogFragment

/*
 * Runs a full-screen, dimmed progress dialog whose bar climbs by 1 every 30 ms on the main looper
 * and restarts at 0 after reaching 100. The loop uses message code 1: onResume posts it, each
 * handled message posts it again with a delay, and onPause removes it. Reaching the wrap point
 * also turns on both kinds of cancelling, whatever was passed to the constructor.
 */
package app.loading.dialog

import databinding.ProgressDialogBinding as AltProgressDialogBinding
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.adapter.BaseBindingDialogFragment
import app.text.StringLookup

class AutoProgressDialogAlt(val cancelable: Boolean = false) : BaseBindingDialogFragment<AltProgressDialogBinding>() {
    inner class ProgressHandlerAlt : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // msg.what is not checked, so any message sent to this handler advances the bar.
            requireBinding().apply {
                if (progressBar.progress < 100) {
                    progressBar.progress += 1
                } else {
                    progressBar.progress = 0
                    setCancelableOnTouchOutside(true)
                    isCancelable = true
                }
                sendEmptyMessageDelayed(1, 30)
            }
        }
    }

    val progressHandler: ProgressHandlerAlt by lazy {
        ProgressHandlerAlt()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AltProgressDialogBinding {
        return AltProgressDialogBinding.inflate(requireContext().getSystemService(StringLookup.lookup("", "")) as LayoutInflater, container, false)
    }

    override fun dialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun dialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Sets the starting lock. The handler overrides it once progress wraps, so passing false only
     * delays cancelling by about three seconds per pass.
     */
    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = cancelable
    }

    override fun getScreenName(): String {
        return StringLookup.lookup("", "")
    }

    override fun isTrackingEnabled(): Boolean {
        return false
    }

    override fun dimAmount(): Float {
        return 0.9f
    }

    /**
     * Clears any pending add or remove of this instance in a separate transaction before the
     * normal show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {

        }
    }

    /**
     * Drops the queued tick so the loop stops. The bar keeps its value for the next onResume.
     */
    override fun onPause() {
        super.onPause()
        progressHandler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        progressHandler.sendEmptyMessage(1)
    }
}

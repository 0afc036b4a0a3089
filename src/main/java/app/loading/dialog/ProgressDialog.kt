/*
 * Full-screen, undimmed dialog that fills a progress bar from a main-thread Handler loop and plays
 * a raw sound once the views are set up. It starts with touch-outside cancel off and back-press
 * cancel set by the constructor flag; the first time the bar passes 100, both are turned on. The
 * loop runs only while the dialog is resumed: onResume posts message 1, each handled message posts
 * itself again 30 ms later, and onPause removes pending message 1.
 */
package app.loading.dialog

import databinding.ProgressDialogBinding
import app.adapter.BaseBindingDialogFragment
import app.text.StringDecoder
import app.sound.SoundPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.telrevo.mobile.ui.core.R

class ProgressDialog(private val cancelable: Boolean = false) :
    BaseBindingDialogFragment<ProgressDialogBinding>() {

    /**
     * Lazy, so the handler is built on first use, in onResume; the main looper keeps handleMessage
     * on the UI thread, where binding is touched.
     */
    private val progressHandler by lazy { ProgressHandler() }

    override fun isTrackingEnabled(): Boolean {
        return false
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = cancelable
        SoundPlayer.play(R.raw.afaf39ff3f)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressDialogBinding {
        return ProgressDialogBinding.inflate(requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Stops the loop while paused; the bar keeps its value and the next onResume continues
        // from it.
        progressHandler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        progressHandler.sendEmptyMessage(1)
    }

    // Drops any earlier instance before showing; errors while showing are ignored.
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception){
        }
    }

    // Advances the bar every 30 ms; when full it starts over and the dialog becomes cancelable.
    internal inner class ProgressHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            // Starting from 0, it takes 100 steps of 30 ms, about 3 s, to reach 100; the next
            // message resets to 0 and enables cancelling.
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress += 1
            } else {
                binding.progressBar.progress = 0
                this@ProgressDialog.setCancelableOnTouchOutside(true)
                this@ProgressDialog.isCancelable = true
            }
            // Posted in both branches, so the bar keeps cycling from 0 to 100 until onPause
            // removes the message.
            sendEmptyMessageDelayed(1, 30)
        }
    }

}

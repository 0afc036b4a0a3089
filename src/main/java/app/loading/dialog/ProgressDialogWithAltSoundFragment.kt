/*
 * Displays a full-window progress dialog that plays the progress_2 sound during setup and drives
 * its bar with a main-thread Handler reposting itself every 30 ms. onResume starts that loop and
 * onPause removes its pending message, so the bar moves only while resumed and keeps its value
 * across a pause.
 */
package app.loading.dialog

import databinding.ProgressDialogBinding
import app.sound.SoundPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.adapter.BaseBindingDialogFragment
import app.text.StringDecoder
import com.telrevo.mobile.ui.core.R

class ProgressDialogWithAltSoundFragment constructor(val cancelable: Boolean = false) :
    BaseBindingDialogFragment<ProgressDialogBinding>() {

    /* Overriding */

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0.90f
    override fun getWindowHeight(): Int = FrameLayout.LayoutParams.MATCH_PARENT
    override fun getWindowWidth(): Int = FrameLayout.LayoutParams.MATCH_PARENT

    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        // Only the starting state; the handler turns cancelling on once the bar fills, whatever
        // was passed to the constructor.
        setCancelable(cancelable)
        SoundPlayer.play(R.raw.progress_2)
    }

    override fun isTrackingEnabled(): Boolean = false

    val handler: ProgressHandler by lazy { ProgressHandler() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressDialogBinding =
        ProgressDialogBinding
            .inflate(requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater, container, false)

    override fun onPause() {
        super.onPause()
        handler.removeMessages(1)
    } // end fun

    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(1)
    } // end fun

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // An exception from either the remove or the show is swallowed, leaving no dialog and
            // no error.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
        }
    } // end fun

    inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            /** Advance the progress bar by one step, or restart it and allow cancelling once full*/
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress += 1
            } else {
                // From 0, message 100 fills the bar about 2970 ms after the first, so message 101
                // lands here near 3000 ms.
                binding.progressBar.progress = 0
                setCancelableOnTouchOutside(true)
                setCancelable(true)
            } // end if

            /** Repeat the process after 30 ms*/
            sendEmptyMessageDelayed(1, 30)
        } // end fun

    } // end inner class

} // end class

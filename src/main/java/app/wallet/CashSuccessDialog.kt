/*
 * Shows a full-screen success dialog that the user cannot dismiss by tapping outside it or by
 * pressing back. newInstance puts the message into the arguments bundle, and setupViews reads it
 * back, binds it to the text view and starts the animations. The icon first pops in. When that
 * ends, three looping pulses start. The cancel button disappears after two seconds, so confirm,
 * which opens a follow-up dialog, becomes the only way out.
 */
package app.wallet

import ads.loader.Ads
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseBindingDialogFragment
import app.text.StringLookup
import app.util.setGone
import app.databinding.CashSuccessBinding
import app.ui.SystemBars
import com.telrevo.mobile.ui.core.createTaskDialogForPosition
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CashSuccessDialog : BaseBindingDialogFragment<CashSuccessBinding>() {

    /**
     * Placeholder until setupViews replaces it with the argument value or the fallback.
     */
    var message: String = StringLookup.StringDecoder.decode("","")

    override fun getScreenName(): String {
        return StringLookup.StringDecoder.decode("","")
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun setupViews() {
        Ads.getInstanceLazy().refreshAdDefaults(2000)
        // getString returns null when arguments are absent or when newInstance was given null, so
        // both cases end in the fallback.
        message =
            arguments?.getString(StringLookup.StringDecoder.decode("","")) ?: StringLookup.StringDecoder.decode("","")
        // Together with setCancelable(false), only the two buttons can close the dialog.
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        // Scales between 1.0 and 0.9 over 350 ms and reverses forever; started only once the icon
        // animation ends.
        val confirmScaleAnimator = ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.confirmButton.scaleX = value
                binding.confirmButton.scaleY = value
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }

        // Shrinks the ring from full size to nothing and back, looping like the button pulse.
        val ringAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.ring.scaleX = value
                binding.ring.scaleY = value
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }

        val textTransAnimator = ValueAnimator.ofFloat(50f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.messageView.translationX = value
                binding.messageView.translationY = value
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }

        // The overshoot lets scale briefly pass 1.0 before settling, so the icon bounces while it
        // fades in from 0.3.
        val imageAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.icon.scaleX = value
                binding.icon.scaleY = value
                binding.icon.alpha = value
            }
            interpolator = OvershootInterpolator()
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    confirmScaleAnimator.start()
                    ringAnimator.start()
                    textTransAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        imageAnimator.start()
        // The three infinite animators would otherwise keep running and writing to binding views
        // after the view is gone.
        cancelOnDestroyView(imageAnimator, confirmScaleAnimator, ringAnimator, textTransAnimator)

        // After 2000 ms the cancel button is removed, leaving confirm as the only exit.
        lifecycleScope.launch {
            delay(2000)
            binding.cancelButton.setGone()
        }

        binding.messageText.text = message
        binding.confirmButton.setOnClickListener {
            // Shown on the activity's fragment manager so the new dialog is not tied to this one,
            // which is dismissed right after.
            createTaskDialogForPosition(StringLookup.StringDecoder.decode("","")).show(
                requireActivity().supportFragmentManager,
                StringLookup.StringDecoder.decode("","")
            )
            dismissAllowingStateLoss()
        }
        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CashSuccessBinding {
        return CashSuccessBinding.inflate(inflater, container, false)
    }

    /**
     * Matching both dimensions makes the dialog window cover the whole screen.
     */
    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onResume() {
        super.onResume()
        SystemBars.setReady(requireActivity(), true)
    }

    companion object {
        /**
         * Creates a new instance of the dialog with a string message
         */
        fun newInstance(cashNum: String?): CashSuccessDialog {
            // Uses the same key that setupViews reads, so the two must stay in step.
            val args = Bundle().apply {
                putString(StringLookup.StringDecoder.decode("",""), cashNum)
            }
            return CashSuccessDialog().apply {
                arguments = args
            }
        }
    }
}

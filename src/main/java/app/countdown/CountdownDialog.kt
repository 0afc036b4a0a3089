/*
 * Shows a dialog that cannot be closed by touching outside it. Its close button stays dimmed and
 * unclickable while a 3-second countdown runs, then the button becomes usable and the countdown
 * text is replaced.
 */
package app.countdown

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseBindingDialogFragment
import app.text.StringDecoder
import databinding.DialogCountdownBinding

class CountdownDialog : BaseBindingDialogFragment<DialogCountdownBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCountdownBinding {
        return DialogCountdownBinding.inflate(inflater, container, false)
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun setupViews() {
        setCancelableOnTouchOutside(false)

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Close button stays disabled until the countdown has finished
        binding.closeButton.alpha = 0.5f
        // setOnClickListener above makes the button clickable, so this line must come after it or
        // the button would stay usable.
        binding.closeButton.isClickable = false

        startCountdown()
    }

    fun startCountdown() {
        // The animator moves through the integers 3, 2, 1 and 0 over 3000 ms. Each update writes
        // the current number into the formatted text.
        val valueAnimator = ValueAnimator.ofInt(3, 0).apply {
            duration = 3000
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                binding.countdownText.text = String.format(StringDecoder.decode("", ""), value.toString())
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Android also calls onAnimationEnd after a cancel, so the button is enabled in
                // that case too.
                override fun onAnimationEnd(animation: Animator) {
                    binding.closeButton.alpha = 1.0f
                    binding.closeButton.isClickable = true
                    binding.countdownText.text = StringDecoder.decode("", "")
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        valueAnimator.start()
    }

    companion object {
        /**
         * Returns a new dialog with no arguments. All its state comes from setupViews.
         */
        fun newInstance(): CountdownDialog {
            return CountdownDialog()
        }
    }
}

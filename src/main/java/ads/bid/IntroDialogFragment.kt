/*
 * Shows a full-screen, top-anchored dialog that the user can close only through its confirm
 * button. It plays a sound and writes the configured amount into amountView. It then reveals two
 * layers one after the other. setupViews starts a coroutine that fades in fadeView.
 * AnimationEndListener then waits and scales up scaleLayer through ScaleUpdateListener, and both
 * helpers reach the views through the fragment's binding and lifecycleScope. Tapping confirm
 * dismisses the dialog and posts two holder events on the event bus.
 */
package ads.bid

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseBindingDialogFragment
import app.adapter.ConfigRepository
import app.sound.SoundPlayer
import app.databinding.IntroDialogBinding
import eventbus.EventChannel
import eventbus.EventBus
import app.text.StringLookup
import app.util.ViewUtils
import app.wallet.EmptyWalletHolder
import com.telrevo.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IntroDialogFragment : BaseBindingDialogFragment<IntroDialogBinding>() {
    override fun screenName(): String {
        return StringLookup.decode("", "")
    }

    override fun dimAmount(): Float {
        return 0.9f
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): IntroDialogBinding {
        return IntroDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Runs after the binding exists, because every step below goes through requireBinding.
     */
    override fun setupViews() {
        cancelableOnTouchOutside = false
        this.isCancelable = false
        SoundPlayer.play(R.raw.popup_sound)
        val reward = ConfigRepository.currentConfig().amount
        // A whole-unit amount, such as 1200, gives 1200 / 100 = 12, whose text length 2 is passed
        // to FirstTaskManager.format.
        if (reward % 100 == 0) {
            val decimalPlaces = (reward / 100).toString().length
            requireBinding().amountView.setText(FirstTaskManager.format(decimalPlaces), false)
        } else {
            val formatted = (reward / 100f).toString()
            val parts = formatted.split(StringLookup.decode("", ""))
            // The split result must have at least two pieces, or parts[1] throws.
            requireBinding().amountView.setText(FirstTaskManager.format(parts[0].length) + "." + FirstTaskManager.format(parts[1].length), false)
        }
        if (reward % 100 == 0) {
            // This block runs after the one above, so its setText is the text amountView shows
            // last.
            val magnitude = (reward / ConfigRepository.currentConfig().rate).toString()
            requireBinding().amountView.setText(magnitude, false)
        } else {
            // Float division keeps the fraction: an amount of 250 with a rate of 100 gives "2.5".
            val magnitudeFloat = (reward.toFloat() / ConfigRepository.currentConfig().rate).toString()
            requireBinding().amountView.setText(magnitudeFloat, false)
        }
        // The reveal runs on lifecycleScope, so destroying the view cancels a pending delay. The
        // timing is 500 ms wait, 150 ms fade, 180 ms wait and 250 ms scale, so the scale ends
        // about 1080 ms after setup.
        lifecycleScope.launch {
            delay(500)
            ViewUtils.setVisible(requireBinding().fadeView)
            ValueAnimator.ofFloat(0.2f, 1f).apply {
                duration = 150
                addUpdateListener { setAlphaFromAnimator(this, it) }
                addListener(AnimationEndListener(this@IntroDialogFragment))
                start()
            }
        }
        requireBinding().confirmButton.setOnClickListener {
            onDismissClick(it)
        }
        cancelableOnTouchOutside = false
        this.isCancelable = false
    }

    private fun onDismissClick(view: View) {
        // Disabling the button first stops a quick second tap from posting the events twice.
        view.isClickable = false
        // Dismissing allowing state loss avoids an exception if the tap arrives after the state
        // has been saved.
        dismissAllowingStateLoss()
        // Each event is queued under its class name with a 0L argument.
        EmptyHolder().apply {
            EventBus.get(EventChannel::class.java).enqueue(EmptyHolder::class.java.name, this, 0L)
        }
        EmptyWalletHolder().apply {
            EventBus.get(EventChannel::class.java).enqueue(EmptyWalletHolder::class.java.name, this, 0L)
        }
    }

    /**
     * The cast holds because the animator is built with ofFloat.
     */
    private fun setAlphaFromAnimator(animator: ValueAnimator, input: ValueAnimator) {
        requireBinding().fadeView.alpha = animator.animatedValue as Float
    }

    /**
     * Starts the second stage only when the fade finishes. It holds a reference to the fragment to
     * reach its scope and binding.
     */
    private class AnimationEndListener(private val fragment: IntroDialogFragment) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            fragment.lifecycleScope.launch {
                delay(180)
                ViewUtils.setVisible(fragment.requireBinding().scaleLayer)
                // scaleLayer grows from 70% to full size at a constant rate, with no easing.
                ValueAnimator.ofFloat(0.7f, 1f).apply {
                    duration = 250
                    interpolator = LinearInterpolator()
                    addUpdateListener(ScaleUpdateListener(fragment, this))
                    start()
                }
            }
        }
    }

    /**
     * Applies the same value to both axes, so scaleLayer keeps its proportions while it grows.
     */
    private class ScaleUpdateListener(private val fragment: IntroDialogFragment, private val valueAnimator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            fragment.requireBinding().scaleLayer.scaleX = valueAnimator.animatedValue as Float
            fragment.requireBinding().scaleLayer.scaleY = valueAnimator.animatedValue as Float
        }
    }
}

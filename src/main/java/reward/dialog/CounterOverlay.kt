/*
 * Shows a dialog that fades in, displays a running reward total, pulses a layer, fades in several
 * views and then dismisses itself. setupViews seeds count from the arguments, subscribes to
 * task-completed events and starts a 300 ms fade-in. The fade-in's end listener chains a 600 ms
 * pulse, then a 150 ms alpha ramp, then a delayed dismissal. Matching events add their reward to
 * count after 250 ms and redraw the text, which shows count integer-divided by the preferences
 * count.
 */
package reward.dialog

import app.config.AppConfig
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.task.reward.TaskCompletedMessage
import app.text.StringDecoder
import app.util.setVisible
import eventbus.EventBus
import eventbus.EventChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import reward.databinding.CounterOverlayBinding

class CounterOverlay : RewardBaseDialog<CounterOverlayBinding>() {

    /**
     * Running reward total that each applyReward adds to; with count 250 and a preferences count
     * of 100 the text reads "2".
     */
    var count = 0

    /**
     * Read lazily from the arguments on first use, so it is null when newInstance got no position,
     * and then only events whose position is also null match.
     */
    private val taskPosition by lazy { arguments?.getString(StringDecoder.decode("", "")) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CounterOverlayBinding =
        CounterOverlayBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // A missing argument falls back to 0, which leaves count unchanged.
        applyReward(arguments?.getInt(StringDecoder.decode("", "")) ?: 0)
        // Delivery is bound to this dialog's lifecycle at STARTED on the immediate main
        // dispatcher, and events for other positions are ignored.
        EventBus.get(EventChannel::class.java).observeEvent(
            this, TaskCompletedMessage::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { it: TaskCompletedMessage ->
            if (it.position == taskPosition) lifecycleScope.launch { delayedUpdate(it) }
        }
        // Fades the whole root from transparent to opaque; the pulse starts only when this ends.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener { binding.root.alpha = it.animatedValue as Float }
            addListener(LaunchPulseListener())
        }.start()
    }

    /**
     * Adds rather than replaces, so repeated calls accumulate; it does not refresh the text.
     */
    fun applyReward(reward: Int) {
        count += reward
    }

    /**
     * Runs when the pulse ends, before the follow-up fade starts; nothing is called when
     * rewardListener is null.
     */
    fun onPulseFinished() {
        rewardListener?.onReward()
    }

    /**
     * The wait runs in lifecycleScope, so dismissal is skipped if the lifecycle ends first;
     * allowing state loss lets it dismiss after state is saved.
     */
    fun onFadeOutFinished() {
        lifecycleScope.launch {
            delay(1000)
            dismissAllowingStateLoss()
        }
    }

    /**
     * The reward is added only after the 250 ms pause, and each matching event launches its own
     * coroutine, so several events each add once.
     */
    private suspend fun delayedUpdate(taskCompletedMessage: TaskCompletedMessage) {
        delay(250)

        applyReward(taskCompletedMessage.reward)
        binding.counterText.text = (count / AppConfig.settings.preferences().count()).toString()
    }

    /**
     * Drives the second and third stages of the sequence; only its end callback does work.
     */
    inner class LaunchPulseListener : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            /* noop */
        }

        override fun onAnimationEnd(animation: Animator) {
            lifecycleScope.launch {
                binding.counterText.text = (count / AppConfig.settings.preferences().count()).toString()
                binding.pulseLayer.setVisible()

                // Scale runs 0.75 to 1.1 and back to 1 at a constant rate, so the overshoot peaks
                // at about 300 ms.
                ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
                    duration = 600
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        binding.pulseLayer.scaleX = it.animatedValue as Float
                        binding.pulseLayer.scaleY = it.animatedValue as Float
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            /* noop */
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // The qualified receiver reaches the dialog's method from inside the
                            // anonymous listener.
                            this@CounterOverlay.onPulseFinished()

                            binding.backgroundView.setVisible()
                            // Six views rise from 0.3 to fully opaque over 150 ms.
                            ValueAnimator.ofFloat(0.3f, 1f).apply {
                                duration = 150
                                addUpdateListener {
                                    binding.iconView.alpha = it.animatedValue as Float
                                    binding.labelView.alpha = it.animatedValue as Float
                                    binding.badgeView.alpha = it.animatedValue as Float
                                    binding.ringView.alpha = it.animatedValue as Float
                                    binding.glowView.alpha = it.animatedValue as Float
                                    binding.shadowView.alpha = it.animatedValue as Float
                                }
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {
                                        /* noop */
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        // Dismissal is scheduled only from this end callback; the
                                        // cancel callback does nothing, so a canceled ramp never
                                        // dismisses the dialog.
                                        onFadeOutFinished()
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                        /* noop */
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {
                                        /* noop */
                                    }
                                })
                            }.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            /* noop */
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                            /* noop */
                        }

                    })
                }.start()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            /* noop */
        }

        override fun onAnimationRepeat(animation: Animator) {
            /* noop */
        }
    }

    companion object {
        /**
         * taskPosition defaults to null, which matches only events with a null position.
         */
        fun newInstance(coinNum: Int, taskPosition: String? = null): CounterOverlay {
            return CounterOverlay().apply {
                arguments = Bundle().apply {
                    putInt(StringDecoder.decode("", ""), coinNum)
                    putString(StringDecoder.decode("", ""), taskPosition)
                }
            }
        }
    }
}

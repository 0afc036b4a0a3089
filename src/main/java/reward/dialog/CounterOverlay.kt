package reward.dialog

import app.config.AppConfig
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.task.reward.TaskCompletedMessage
import app.util.setVisible as prepareForAnimation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CounterOverlay : DialogFragment() {

    private suspend fun delayedUpdate(taskCompletedMessage: TaskCompletedMessage) {
        delay(250)

        applyReward(taskCompletedMessage.reward)
        binding.counterText.text = (count / AppConfig.settings.preferences().count()).toString()
    }

    inner class LaunchPulseListener : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            /* noop */
        }

        override fun onAnimationEnd(animation: Animator) {
            lifecycleScope.launch {
                binding.counterText.text = (count / AppConfig.settings.preferences().count()).toString()
                binding.pulseLayer.prepareForAnimation()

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
                            this@CounterOverlay.onPulseFinished()

                            binding.backgroundView.prepareForAnimation()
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
}

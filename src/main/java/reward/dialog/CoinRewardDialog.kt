package reward.dialog

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.util.setVisible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoinRewardDialog {

    fun ScaleAnimationCoroutine() {
        binding.scaleLayer.setVisible()

        val animator = ValueAnimator.ofFloat(0.75f, 1.1f, 1f)
        animator.duration = 600
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(object : AnimatorUpdateListener {

            override fun onAnimationUpdate(animation: ValueAnimator) {
                binding.scaleLayer.let {
                    it.scaleX = animator.animatedValue as Float
                    it.scaleY = animator.animatedValue as Float
                }
            }
        })
        animator.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                binding.countdownTimerLazy.setVisible()

                val animator = ValueAnimator.ofFloat(0.3f, 1f)
                animator.duration = 150
                animator.addUpdateListener(object : AnimatorUpdateListener {

                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        binding.noviceLazy.alpha = animator.animatedValue as Float
                        binding.labelView.alpha = animator.animatedValue as Float
                        binding.companion.alpha = animator.animatedValue as Float
                        binding.slotId.alpha = animator.animatedValue as Float
                        binding.taskPositionLazy.alpha = animator.animatedValue as Float
                        binding.footerView.alpha = animator.animatedValue as Float
                        binding.buttonView.alpha = animator.animatedValue as Float
                    }
                })
                animator.addListener(object : AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        lifecycleScope.launch {
                            delay(150)
                            binding.firstResume.setVisible()

                            createPulseAnimator(arrayOf(binding.iconView)).start()
                            countdownTimer.start()
                        }
                    }
                })

                animator.start()
            }
        })
        animator.start()
    }

}

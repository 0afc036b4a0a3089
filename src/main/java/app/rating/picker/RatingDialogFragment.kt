/*
 * Shows a full-screen, undimmed rating prompt whose card pops in with an overshooting
 * scale-and-fade, after which the icon pulses and the panel bobs up and down without end.
 * setupViews builds three ValueAnimators but starts only the entrance one. ChainAnimatorListener
 * starts the two looping ones when the entrance ends, and all three are handed to
 * cancelOnDestroyView. The companion functions take the fragment explicitly and write each
 * animated value into its binding. The icon and the cancel button both dismiss the dialog, and the
 * progress views show ProgressTracker's completed count out of 5.
 */
package app.rating.picker

import app.text.StringDecoder
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import app.adapter.BaseBindingDialogFragment
import app.wallet.ProgressTracker
import databinding.RatingDialogBinding

class RatingDialogFragment : BaseBindingDialogFragment<RatingDialogBinding>() {

    companion object {
        private fun updateTranslation(fragment: RatingDialogFragment, it: ValueAnimator) {
            // Moves the panel between -10 and 10 pixels on the Y axis.
            fragment.binding.panel.translationY = (it.animatedValue as Float)
        }

        private fun updateScale(fragment: RatingDialogFragment, it: ValueAnimator) {
            // Runs from 1 down to 0.9 and back, so the icon shrinks by up to 10% and regrows.
            val transFloat = (it.animatedValue as Float)
            fragment.binding.ivIcon.scaleX = transFloat
            fragment.binding.ivIcon.scaleY = transFloat
        }


        /**
         * One value drives scale and alpha together, so the card grows from 30% size while fading
         * in.
         */
        private fun updateScaleAndAlpha(fragment: RatingDialogFragment, it: ValueAnimator) {
            val transFloat = (it.animatedValue as Float)
            fragment.binding.cardView.scaleX = transFloat
            fragment.binding.cardView.scaleY = transFloat
            fragment.binding.cardView.alpha = transFloat
        }

        private fun onCloseClicked(fragment: RatingDialogFragment, v: View) {
            // dismissAllowingStateLoss still dismisses after the host has saved its state, where a
            // plain dismiss would throw.
            fragment.dismissAllowingStateLoss()
        }

        private fun onCancelClicked(fragment: RatingDialogFragment, v: View) {
            fragment.dismissAllowingStateLoss()
        }

    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0F
    }

    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun setupViews() {
        val fragment = this

        // With REVERSE and INFINITE the value goes -10→10→-10 forever, each leg taking 700 ms with
        // the accelerate curve applied per leg.
        val transAnimator = ValueAnimator.ofFloat(-10f, 10f).apply {
            addUpdateListener {
                updateTranslation(fragment, it)
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateInterpolator()
            duration = 700
        }

        // No duration or interpolator is set, so each leg uses ValueAnimator's default 300 ms and
        // accelerate-decelerate curve.
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener {
                updateScale(fragment, it)
            }

            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        val scaleAndAlphaAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener { updateScaleAndAlpha(fragment, it) }
            // The overshoot curve pushes the value past 1 before settling, which gives the card
            // its brief pop beyond full size.
            interpolator = OvershootInterpolator()
            duration = 300
            // Animator calls onAnimationEnd after onAnimationCancel as well, so cancelling the
            // entrance also starts the two looping animators.
            addListener(ChainAnimatorListener(scaleAnimator, transAnimator))
            start()
        }
        cancelOnDestroyView(scaleAndAlphaAnimator, scaleAnimator, transAnimator)

        binding.ivIcon.setOnClickListener {
            onCloseClicked(fragment, it)
        }
        binding.btnCancel.setOnClickListener {
            onCancelClicked(fragment, it)
        }

        val completed = ProgressTracker.getCompleted()
        // Multiplies before the integer division to keep precision: 3 completed gives 300 / 5 =
        // 60, while 3 / 5 * 100 would give 0.
        val completedPercent = 100 * completed / 5
        binding.progressBar.progress = completedPercent
        binding.tvMax.text = "/5"
        binding.tvCount.text = completed.toString()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RatingDialogBinding {
        return RatingDialogBinding.inflate(inflater, container, false)
    }

    internal class ChainAnimatorListener(
        val scaleAnimator: ValueAnimator,
        val shakeAnimator: ValueAnimator,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            scaleAnimator.start()
            shakeAnimator.start()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}

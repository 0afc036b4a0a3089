/*
 * A full-screen, non-cancellable loading dialog that pops its content in, then loops a spinner
 * rotation and an alpha pulse while a progress bar fills on a timer. The dialog dismisses itself
 * once the timer's flow completes. The scale-in animator's end callback starts the two looping
 * animators, so they never run before the entrance finishes.
 */
package app.wallet

import app.ui.SystemBars
import app.databinding.LoadingDialogBinding
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseBindingDialogFragment
import app.text.StringLookup
import app.util.Ticker
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class LoadingDialogFragment : BaseBindingDialogFragment<LoadingDialogBinding>() {

    companion object {
        fun newInstance() = LoadingDialogFragment()
    }

    /**
     * No dimming, so the screen behind shows through wherever the layout is transparent.
     */
    override fun getDimAmount(): Float = 0.0f

    override fun setupViews() {
        // Both cancel paths are disabled, so the dialog only closes through the dismissal at the
        // end of the progress flow.
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        // A single value makes this turn the spinner through one full rotation every 3000 ms,
        // restarting endlessly.
        val rotate = ValueAnimator.ofFloat(360F).apply {
            addUpdateListener {
                binding.loadingView.rotation = it.animatedValue as Float
            }
            interpolator = LinearInterpolator()
            duration = 3000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
        // REVERSE with INFINITE runs 0.2 to 1.0 and back, so one full pulse takes 1600 ms.
        val alpha = ValueAnimator.ofFloat(0.2f, 1.0f).apply {
            addUpdateListener {
                binding.ivClean.alpha = it.animatedValue as Float
                binding.ivClean1.alpha = it.animatedValue as Float
                binding.smartLoader.alpha = it.animatedValue as Float
            }
            duration = 800L
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
        val dialogScale = ValueAnimator.ofFloat(0.3f, 1.0f).apply {
            addUpdateListener {
                binding.contentMobileClean.scaleX = it.animatedValue as Float
                binding.contentMobileClean.scaleY = it.animatedValue as Float
                binding.contentMobileClean.alpha = it.animatedValue as Float
            }
            // OvershootInterpolator briefly pushes the scale past 1.0 before it settles, giving a
            // pop-in effect.
            interpolator = OvershootInterpolator()
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    rotate.start()
                    alpha.start()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

            })
        }
        dialogScale.start()
        cancelOnDestroyView(dialogScale, rotate, alpha)
        // Trace: the first tick shows 0 and drops the counter to 99, and the second tick shows 1.
        var progress = 100
        lifecycleScope.launch(Dispatchers.IO) {
            // launchIn collects in lifecycleScope rather than on the IO coroutine. onCompletion
            // dismisses without checking for saved state.
            Ticker.interval(30.toDuration(DurationUnit.MILLISECONDS), count = progress).onEach {
                binding.progress.progress = 100 - progress// 更新你的进度条
                progress--
            }.onCompletion {
                //finish
                dismissAllowingStateLoss()
            }.launchIn(lifecycleScope)
        }
    }

    override fun getScreenName(): String
        = StringLookup.decode("", "")

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onResume() {
        super.onResume()
        SystemBars.setActive(requireActivity(), true)
    }

    /**
     * attachToParent is false because the dialog attaches the view itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LoadingDialogBinding {
        return LoadingDialogBinding.inflate(inflater,container,false)
    }
}

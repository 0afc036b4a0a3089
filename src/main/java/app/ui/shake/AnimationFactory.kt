/*
 * Builds the animators the dialogs use, each under several names. Except animate, every method
 * returns an unstarted animator, so the caller starts it. The caller must also cancel the endless
 * ones (pulse, shake, pairSet) when the view goes away. Pulse and entry animations change scaleX
 * and scaleY. Twinkles also change alpha. The stillness animator adds rotation.
 */
package app.ui.shake

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/** The animators the dialogs ask for, by the names they use; the shakes come from [ShakeAnimator]. */
object AnimationFactory {

    // 脉冲：1 → 1.1 往返，无限循环
    fun pulse(views: Array<out View>): Animator = ValueAnimator.ofFloat(1f, 1.1f).apply {
        // One listener sets every view, so they all pulse in step.
        addUpdateListener {
            val value = it.animatedValue as Float
            views.forEach { view ->
                view.scaleX = value
                view.scaleY = value
            }
        }
        // Reverse plus infinite: 1 to 1.1 in 500 ms and back again, a one-second cycle that runs
        // until cancelled.
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        duration = 500
    }

    fun pulse(view: View): Animator = pulse(arrayOf(view))
    fun createPulse(view: View): Animator = pulse(view)
    fun createPulseAnimator(view: View): Animator = pulse(view)
    fun scaleViews(view: View): Animator = pulse(view)
    fun createAnimator(views: Array<out View>): Animator = pulse(views)

    /**
     * The only pulse that starts itself.
     */
    fun animate(view: View): Animator = pulse(view).apply { start() }

    // 摇摆：缩放加旋转，无限循环
    fun shake(view: View): Animator = ShakeAnimator.createScaleRotateShakeAnimator(view, 1f).apply {
        // Makes the single scale-and-rotate shake endless; shakeLayer leaves it at one run.
        repeatCount = ValueAnimator.INFINITE
    }

    fun createShake(view: View): Animator = shake(view)
    fun shakeViews(view: View): Animator = shake(view)

    // 摇摆一次
    fun shakeLayer(view: View): Animator = ShakeAnimator.createScaleRotateShakeAnimator(view, 1f)

    // 入场：0.75 → 1.1 → 1
    fun createLayerAnimator(view: View): Animator = ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
        // Three values spread evenly over 450 ms with a linear pace: from 0.75 to 1.1 in the first
        // 225 ms, then down to 1.
        addUpdateListener {
            view.scaleX = it.animatedValue as Float
            view.scaleY = it.animatedValue as Float
        }
        interpolator = LinearInterpolator()
        duration = 450
    }

    // 淡入：0.1 → 1
    fun fadeIn(view: View): Animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.1f, 1f).setDuration(300)
    /**
     * Neither fade starts itself or changes visibility, so a gone view stays gone.
     */
    fun fade(view: View): Animator = fadeIn(view)
    fun createFade(view: View): Animator = fadeIn(view)

    // 一对视图交替闪烁缩放，无限循环
    fun pairSet(first: View, second: View): AnimatorSet = AnimatorSet().apply {
        // Opposite ranges put the two views out of phase: as the first grows from 0.6 to 1, the
        // second shrinks from 1 to 0.6.
        playTogether(twinkle(first, 0.6f, 1f), twinkle(second, 1f, 0.6f))
    }

    fun createPair(first: View, second: View): AnimatorSet = pairSet(first, second)
    fun createPairSet(first: View, second: View): AnimatorSet = pairSet(first, second)
    fun shine(first: View, second: View): AnimatorSet = pairSet(first, second)

    /**
     * Scale and alpha share one range, so 0.6 means 60% size and 60% opacity at once.
     */
    private fun twinkle(view: View, from: Float, to: Float): Animator = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
        PropertyValuesHolder.ofFloat(View.ALPHA, from, to),
    ).apply {
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        duration = 600
    }

    // 静止时的呼吸：放大、缩小并左右摆动一次，回到原样
    fun createStillnessAnimator(target: View, minScale: Float, maxScale: Float, degrees: Float, duration: Long): Animator {
        // X and Y share these keyframes, so the view keeps its proportions. The fractions are
        // parts of duration.
        val scale = arrayOf(
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, maxScale),
            Keyframe.ofFloat(0.75f, minScale),
            Keyframe.ofFloat(1f, 1f),
        )
        // With duration 1000, maxScale 1.1, minScale 0.9 and degrees 5: at 250 ms scale is 1.1 and
        // rotation -5. At 750 ms scale is 0.9 and rotation 5. At 1000 ms both are back to 1 and 0.
        // It runs once.
        return ObjectAnimator.ofPropertyValuesHolder(
            target,
            PropertyValuesHolder.ofKeyframe(View.SCALE_X, *scale),
            PropertyValuesHolder.ofKeyframe(View.SCALE_Y, *scale),
            PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.25f, -degrees),
                Keyframe.ofFloat(0.75f, degrees),
                Keyframe.ofFloat(1f, 0f),
            ),
        ).setDuration(duration)
    }
}

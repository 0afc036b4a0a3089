/*
 * Builds unstarted ObjectAnimators that shake a view, either by sliding it left and right or by
 * pulsing its scale while rocking its rotation. The caller must start the returned animator. Every
 * keyframe track begins and ends at the property's neutral value, so the view comes back to rest
 * where it started.
 */
package app.ui.shake

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.telrevo.mobile.ui.core.R

object ShakeAnimator {

    fun createHorizontalShakeAnimator(view: View): ObjectAnimator {
        // getDimension converts the resource to pixels, so the swing amplitude follows screen
        // density.
        val offset = view.resources.getDimension(R.dimen.shake_offset)

        // Past 0.1 the sign flips every 0.16 of progress, giving six swings; at 500 ms each lasts
        // about 80 ms.
        val translateX = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.1f, -offset),
            Keyframe.ofFloat(0.26f, offset),
            Keyframe.ofFloat(0.42f, -offset),
            Keyframe.ofFloat(0.58f, offset),
            Keyframe.ofFloat(0.74f, -offset),
            Keyframe.ofFloat(0.9f, offset),
            Keyframe.ofFloat(1f, 0f),
        )

        return ObjectAnimator.ofPropertyValuesHolder(view, translateX).setDuration(500)
    }

    fun createShakeAnimator(view: View): ObjectAnimator? {
        // A factor of 1 keeps the rotation at its base amplitude of plus or minus 3 degrees.
        return createScaleRotateShakeAnimator(
            view = view,
            factor = 1f,
        )
    }

    // Scale X, scale Y, rotate Z
    // It always ends up with scale 1 (no scale) and rotate 0 (no rotation) to not
    // affect the interface when the shake ends up
    fun createScaleRotateShakeAnimator(view: View, factor: Float): ObjectAnimator {
        // Scale dips to 0.9 over the first fifth, then holds at 1.1 until 0.9. X and Y use the
        // same values so the aspect ratio is kept.
        val scaleX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0.0f, 1.0f),
            Keyframe.ofFloat(0.1f, 0.9f),
            Keyframe.ofFloat(0.2f, 0.9f),
            Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.1f),
            Keyframe.ofFloat(0.8f, 1.1f),
            Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1.0f, 1.0f),
        )

        val scaleY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0.0f, 1.0f),
            Keyframe.ofFloat(0.1f, 0.9f),
            Keyframe.ofFloat(0.2f, 0.9f),
            Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.1f),
            Keyframe.ofFloat(0.8f, 1.1f),
            Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1.0f, 1.0f),
        )

        // The factor multiplies only the tilt. For example, a factor of 2 gives plus or minus 6
        // degrees, flipping every 100 ms from 0.2 onward.
        val rotation = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.1f, -3.0f * factor),
            Keyframe.ofFloat(0.2f, -3.0f * factor),
            Keyframe.ofFloat(0.3f, 3.0f * factor),
            Keyframe.ofFloat(0.4f, -3.0f * factor),
            Keyframe.ofFloat(0.5f, 3.0f * factor),
            Keyframe.ofFloat(0.6f, -3.0f * factor),
            Keyframe.ofFloat(0.7f, 3.0f * factor),
            Keyframe.ofFloat(0.8f, -3.0f * factor),
            Keyframe.ofFloat(0.9f, 3.0f * factor),
            Keyframe.ofFloat(1.0f, 0.0f),
        )

        // One animator drives all three holders, so scale and rotation share the same 1000 ms
        // timeline.
        return ObjectAnimator
            .ofPropertyValuesHolder(view, scaleX, scaleY, rotation).setDuration(1000)
    }
}

/*
 * Wraps one drawable and animates its alpha with a ValueAnimator, drawing it into this drawable's
 * bounds each frame; start, stop and isRunning drive the animator.
 */
package com.dorvara.mobile.ui.crossword

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/** The crossing tile's background: the highlight drawable, pulsing (alpha 255 → 128 and back) once started. */
class PulsingHighlightDrawable(context: Context) : Drawable(), Animatable {
    private val highlight = context.resources.getDrawable(R.drawable.bg_tile_highlight, null)
    private val animator = ValueAnimator.ofInt(255, 128).apply {
        // 600 ms per direction, so one fade out and back takes 1200 ms and repeats until stopped.
        duration = 600
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            highlight.alpha = it.animatedValue as Int
            // Requests a redraw from whatever hosts this drawable, so each new alpha appears on
            // screen.
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        // Copied on every draw so the highlight follows any bounds change.
        highlight.bounds = bounds
        highlight.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        // While animating, the next animator frame overwrites this alpha.
        highlight.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        highlight.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() = animator.start()

    override fun stop() = animator.cancel()

    override fun isRunning(): Boolean = animator.isRunning
}

/*
 * draw paints a pill in the colour of buttonState. While the animator runs, it also paints a
 * 270-degree arc in the left rounded end, whose start angle turns once a second. setButtonState
 * and every animation frame invalidate the drawable so that it redraws; start and stop control the
 * arc.
 */
package app.ads.banner

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * The background of [LoadingButton]: a rounded button face coloured by the button state
 * (1 normal, 2 pressed, 3 disabled) and, while running, a turning arc that shows the button is loading.
 */
class LoadingDrawable : Drawable(), Animatable {

    var buttonState = 1
        private set

    private var angle = 0f
    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    /**
     * Loops from 0 to 360 linearly each second. Every frame stores the angle and invalidates,
     * which calls draw again.
     */
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { angle = it.animatedValue as Float; invalidateSelf() }
    }

    fun setButtonState(state: Int) {
        buttonState = state
        invalidateSelf()
    }

    override fun start() {
        // The guard keeps a second start from restarting the turn at 0.
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        // cancel clears isStarted, so the redraw leaves the arc out.
        animator.cancel()
        invalidateSelf()
    }

    override fun isRunning(): Boolean = animator.isStarted

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        // Half the height as corner radius gives round ends. For example, 300×100 bounds give
        // radius 50 and a 50×50 arc square centred 50 px from the left, inside the left end, with
        // a stroke of 50/8 = 6.25.
        val radius = rect.height() / 2
        // Any state other than 2 or 3 draws the normal colour.
        facePaint.color = when (buttonState) {
            2 -> PRESSED_COLOR
            3 -> DISABLED_COLOR
            else -> NORMAL_COLOR
        }
        canvas.drawRoundRect(rect, radius, radius, facePaint)
        if (isRunning) {
            val size = rect.height() / 2
            arcPaint.strokeWidth = size / 8
            val arc = RectF(rect.left + radius - size / 2, rect.centerY() - size / 2, rect.left + radius + size / 2, rect.centerY() + size / 2)
            canvas.drawArc(arc, angle, 270f, false, arcPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        // Only the face follows alpha and the colour filter; the arc keeps its own paint.
        facePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        facePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        private const val NORMAL_COLOR = 0xFFFF5A3C.toInt()
        private const val PRESSED_COLOR = 0xFFD94A30.toInt()
        private const val DISABLED_COLOR = 0xFFCCCCCC.toInt()
    }
}

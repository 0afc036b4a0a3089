/*
 * Paints a filled shape whose lower edge bows downward: a rectangle over all but the bottom
 * arcHeight pixels, then a curve filling the remaining strip. Both use one paint, either a solid
 * color or a top-to-bottom gradient with stops from gradientStops.
 */
package app.ads.banner

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

class ArcBottomDrawable(private val arcHeight: Int, private vararg val bgColor: Int) : Drawable() {

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Spreads the colors evenly over 0..1, e.g. three colors give step 0.5 and stops 0, 0.5, 1; a
     * single color gets one stop, which draw never uses because it takes the solid branch.
     */
    private fun gradientStops(): FloatArray {
        if (bgColor.size < 2) return floatArrayOf(1f)
        val step = 1f / (bgColor.size - 1)

        val stops = mutableListOf<Float>()
        var current = 0f
        while (stops.size < bgColor.size - 1) {
            stops.add(current)
            current += step
        }
        // Pinned rather than accumulated so float rounding cannot leave the last stop just below
        // 1.
        stops.add(1f) // Ensure the last stop is 1f
        return stops.toFloatArray()
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()
        val paint = Paint().apply {
            isAntiAlias = true
            if (bgColor.size == 1) {
                this.color = bgColor[0]
            } else {
                shader = LinearGradient(
                    0f,
                    0f,
                    0f,
                    height.toFloat(),
                    bgColor,
                    gradientStops(),
                    Shader.TileMode.CLAMP
                )
            }
            style = Paint.Style.FILL
        }

        // Draw rectangle
        canvas.drawRect(
            Rect(0, 0, width, height - arcHeight),
            paint
        )

        // Draw arc
        canvas.drawPath(Path().apply {
            moveTo(0f, (height - arcHeight).toFloat())
            // With the control point at bottom-center, the curve's middle only reaches height -
            // arcHeight/2; the open path is filled as if closed along height - arcHeight.
            quadTo(
                (width / 2).toFloat(),
                height.toFloat(),
                width.toFloat(),
                (height - arcHeight).toFloat()
            )
        }, paint)
    }
}

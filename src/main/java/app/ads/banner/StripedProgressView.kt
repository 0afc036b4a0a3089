/*
 * Draws a progress bar whose filled part is covered in alternating slanted stripes that scroll
 * sideways while an animation runs. Styling and starting values come from XML attributes read once
 * at construction, and setters change them later. A repeating animator feeds a pixel offset into
 * onDraw each frame; startAnimation and stopAnimation control it, and detaching cancels it.
 */
package app.ads.banner

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.telrevo.mobile.ui.core.R

class StripedProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var maxProgress: Int = 100
    private var progress: Int = 0
    private var cornerRadius: Float = 20f
    private var stripeWidth: Float = 20f
    private var slantOffset: Float = 45f
    private var padding: Float = 0f
    private var duration : Long = 3000
    private var autoStart : Boolean = false

    private val color1Paint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val color2Paint = Paint().apply {
        style = Paint.Style.FILL
    }

    private var angle = 0f
    /**
     * Built on first start, which also switches the view to a hardware layer. The value is a
     * stripe shift in pixels from 0 to 360; with the default stripeWidth of 20, 360 spans nine
     * two-stripe periods, so the restart lines up with the pattern.
     */
    private val animator: ValueAnimator by lazy {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = this@StripedProgressView.duration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                angle = it.animatedValue as Float
                invalidate()
            }
        }
    }

    private val stripePath = Path()

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.StripedProgressView,
            0, 0
        ).apply {
            try {
                progress = getInt(R.styleable.StripedProgressView_progress, 0)
                maxProgress = getInt(R.styleable.StripedProgressView_maxProgress, 100)
                cornerRadius = getDimension(R.styleable.StripedProgressView_cornerRadius, 20f)
                stripeWidth = getDimension(R.styleable.StripedProgressView_stripeWidth, 20f)
                slantOffset = getDimension(R.styleable.StripedProgressView_slantOffset, 45f)
                padding = getDimension(R.styleable.StripedProgressView_progressPadding, 0f)
                autoStart = getBoolean(R.styleable.StripedProgressView_autoStart, false)
                duration = getInteger(R.styleable.StripedProgressView_duration, 2000).toLong()
                color1Paint.color = getColor(R.styleable.StripedProgressView_color1, Color.TRANSPARENT)
                color2Paint.color = getColor(R.styleable.StripedProgressView_color2, Color.TRANSPARENT)
            } finally {
                recycle()
            }

            // Runs after the attributes are read so the animator picks up the styled duration.
            if (autoStart) startAnimation()
        }

    }

    // Setter for dynamic color change
    fun setColor1(color1: Int) {
        // No invalidate here, so the color shows on the next redraw, such as the next animation
        // frame.
        color1Paint.color = color1
    }

    fun setColor2(color2: Int) {
        color2Paint.color = color2
    }

    fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun applyBackground(bgColor: Int, sColor: Int) {
        // Only a plain color background is replaced; others are left alone. The radius is copied
        // now, so later setCornerRadius calls do not reshape this drawable.
        if (background is ColorDrawable) {
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(bgColor)
                setStroke(
                    resources.getDimension(R.dimen.progress_stroke_width).toInt(),
                    sColor
                )
                this.cornerRadius = this@StripedProgressView.cornerRadius
            }
            background = drawable
        }
    }

    // For animation control
    fun startAnimation() {
        animator.start()
    }

    fun stopAnimation() {
        animator.cancel()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // E.g. progress 30 of 100 on a 300px view gives drawWidth 90, so the filled rect spans
        // padding to 90 - padding.
        val percentLoaded = (progress.toFloat() / maxProgress.toFloat())
        val drawWidth = width * percentLoaded
        val progressRect = RectF(
            padding,
            padding,
            drawWidth - padding,
            height - padding
        )

        canvas.save()

        // Apply rounded corners
        stripePath.reset()
        stripePath.addRoundRect(
            progressRect,
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )
        // Confines the stripes to the filled part; the path is reset and reused for stripes
        // afterward because the clip takes effect at this call.
        canvas.clipPath(stripePath)

        // Two extra stripes cover the right edge; starting at -24 puts the first stripe 480px left
        // at default width, so stripes still reach the left edge after a shift of up to 360.
        val totalStripes = (drawWidth / stripeWidth).toInt() + 2
        val start = -24  // Start from way off-screen to the left

        for (i in start until totalStripes) {
            val leftTop = i * stripeWidth + angle
            // Widening each stripe a pixel per side makes neighbours overlap so no seam shows.
            val leftBottom = leftTop - 1
            val rightTop0 = stripeWidth + leftBottom
            val rightTop = rightTop0 + 1
            // For negative i, i % 2 is -1, which still picks color2, so colors keep alternating
            // across zero.
            val paint = if (i % 2 == 0) color1Paint else color2Paint

            stripePath.reset()
            stripePath.moveTo(leftBottom, padding)
            stripePath.lineTo(rightTop, padding)
            // Bottom corners shift left by slantOffset, making each stripe a parallelogram.
            stripePath.lineTo(rightTop - slantOffset, height - padding)
            stripePath.lineTo(leftBottom - slantOffset, height - padding)
            stripePath.close()

            canvas.drawPath(stripePath, paint)
        }

        canvas.restore()
    }

}

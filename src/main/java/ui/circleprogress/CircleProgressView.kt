/*
 * Draws a circular track arc and, over it, a progress arc whose sweep is progress as a share of
 * maxProgress times sweepRange. Settings come from styled attributes in initAttributes and from
 * the setters. update() turns progress into targetSweep and, when animated, starts an
 * ObjectAnimator. onDraw builds centred square bounds, applies the rotation, then calls
 * drawBackground and drawProgress, which share one Paint. Most setters only store a value, so it
 * shows on the next update() or redraw.
 */
package ui.circleprogress

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import app.text.StringDecoder
import com.b.w.mob.ui.home.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class CircleProgressView : View {

    private var strokeWidth = 0f

    /**
     * Style code read by updatePaint: 1 gives a round cap, 2 a square cap, and any other value a
     * butt cap.
     */
    private var strokeCap = 0

    /**
     * Upper limit on the drawn radius; onDraw uses the smaller of this and what the padded view
     * leaves free.
     */
    private var radius = 0f

    private var trackColor = 0

    private var startAngle = 0f

    private var rotationAngle = 0f

    private var gradientEnabled = false

    private var progressColor = 0

    private var gradientStartColor = 0

    private var gradientEndColor = 0

    private var animated = false

    private var progress = 0f

    private var arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var progressListener: ProgressListener? = null

    /**
     * Degrees that stand for a full maxProgress; the track is always drawn over this whole range
     * from startAngle.
     */
    private var sweepRange = 360f

    private var animator: ObjectAnimator? = null

    private var animationDuration = 500L

    private var maxProgress = 1f

    /**
     * Sweep for the stored progress, recomputed only in update(); the non-animated path draws it
     * directly.
     */
    private var targetSweep = 0f

    /**
     * Sweep drawn while animated; update() resets it to 0 and setCurrentSweep changes it.
     */
    private var currentSweep = 0f

    constructor(context: Context) : super(context) {
        // A null attribute set leaves every value at the default given in initAttributes.
        initAttributes(null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttributes(attributeSet)
    }

    interface ProgressListener {

        fun onProgressChanged(progress: Float)
    }

    fun drawBackground(canvas: Canvas, rect: RectF) {
        // Clearing the shader here matters: when gradients are off, drawProgress keeps this null
        // shader, so the progress arc is drawn in flat progressColor.
        arcPaint.shader = null
        arcPaint.color = trackColor
        canvas.drawArc(rect, startAngle, sweepRange, false, arcPaint)
    }

    fun drawProgress(
        canvas: Canvas, centerX: Int, centerY: Int, oval: RectF,
    ) {
        arcPaint.color = progressColor
        if (gradientEnabled) {
            // A new SweepGradient is built on every draw, centred on the view, so the colours
            // follow the rotated canvas.
            arcPaint.shader = SweepGradient(
                centerX.toFloat(),
                centerY.toFloat(),
                gradientStartColor,
                gradientEndColor
            )
        }
        if (animated) {
            canvas.drawArc(oval, startAngle, currentSweep, false, arcPaint)
            // The listener is called on every redraw, so it may hear the same value many times.
            if (progressListener != null) {
                // Report the progress matching the sweep drawn so far
                val currentProgress =
                    if (currentSweep == targetSweep) progress else currentSweep * maxProgress / sweepRange
                progressListener?.onProgressChanged(currentProgress)
            }
        } else {
            canvas.drawArc(oval, startAngle, targetSweep, false, arcPaint)
            if (progressListener != null) {
                progressListener?.onProgressChanged(progress)
            }
        }
    }

    fun measureDimension(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // With AT_MOST, the wanted size is the diameter plus the stroke on each side plus padding,
        // capped at the offered size. For example, radius 50, strokeWidth 8.5 and padding 10+10
        // give ceil(117)+20 = 137. Other modes take the offered size.
        return if (mode == MeasureSpec.AT_MOST) {
            min(
                ceil((radius.toDouble() + strokeWidth) * 2).toInt() + paddingLeft + paddingRight,
                size
            )
        } else {
            size
        }
    }

    fun initAttributes(attributeSet: AttributeSet?) {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attributeSet, R.styleable.A114tt3ttAt)
        strokeWidth =
            obtainStyledAttributes.getDimension(R.styleable.A114tt3ttAt_AA986l1llll, 0f)
        strokeCap =
            obtainStyledAttributes.getInt(R.styleable.A114tt3ttAt_A187wAww0ww, 0)
        radius =
            obtainStyledAttributes.getDimension(R.styleable.A114tt3ttAt_A721z1zzzzA, 0f)
        startAngle =
            obtainStyledAttributes.getFloat(R.styleable.A114tt3ttAt_AA539oooo0o, 0f)
        rotationAngle =
            obtainStyledAttributes.getFloat(R.styleable.A114tt3ttAt_A916eeeAee4, 0f)
        sweepRange =
            obtainStyledAttributes.getFloat(R.styleable.A114tt3ttAt_AAhh3hh922h, 360f)
        trackColor = obtainStyledAttributes.getColor(
            R.styleable.A114tt3ttAt_A141ppA4ppp,
            Color.parseColor(
                StringDecoder.decode(
                    "",
                    ""))
        )
        gradientEnabled =
            obtainStyledAttributes.getBoolean(R.styleable.A114tt3ttAt_AAm4m834mmm, false)
        progressColor = obtainStyledAttributes.getColor(
            R.styleable.A114tt3ttAt_A712d8dddAd,
            Color.parseColor(
                StringDecoder.decode(
                    "",
                    ""))
        )
        gradientStartColor = obtainStyledAttributes.getColor(
            R.styleable.A114tt3ttAt_A712d8dddAd,
            Color.parseColor(
                StringDecoder.decode(
                    "",
                    ""))
        )
        gradientEndColor = obtainStyledAttributes.getColor(
            R.styleable.A114tt3ttAt_A712d8dddAd,
            Color.parseColor(
                StringDecoder.decode(
                    "",
                    ""))
        )
        animated =
            obtainStyledAttributes.getBoolean(R.styleable.A114tt3ttAt_A4bbbb78Ab, false)
        animationDuration =
            obtainStyledAttributes.getInt(R.styleable.A114tt3ttAt_A389oAo1ooo, 500).toLong()
        maxProgress =
            obtainStyledAttributes.getFloat(R.styleable.A114tt3ttAt_A3mm387mAmm, 1f)
        progress =
            obtainStyledAttributes.getFloat(R.styleable.A114tt3ttAt_A59Aooooo8, 0f)
        // Paint must be set up before update() can trigger a draw.
        updatePaint()
        update()
    }

    fun setAnimated(flag: Boolean) {
        animated = flag
    }

    fun setTrackColor(color: Int) {
        trackColor = color
    }

    /**
     * Takes effect only on the animated path of drawProgress, and requests a redraw each time it
     * is called.
     */
    fun setCurrentSweep(degree: Float) {
        currentSweep = degree
        invalidate()
    }

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setGradientEndColor(color: Int) {
        gradientEndColor = color
    }

    /**
     * Only stored; targetSweep keeps the old ratio until update() runs, for example via
     * setProgress.
     */
    fun setMaxProgress(max: Float) {
        maxProgress = max
    }

    fun setProgressListener(progressListener: ProgressListener) {
        this.progressListener = progressListener
    }

    fun updatePaint() {
        arcPaint.strokeWidth = strokeWidth
        when (strokeCap) {
            1 -> arcPaint.strokeCap = Paint.Cap.ROUND
            2 -> arcPaint.strokeCap = Paint.Cap.SQUARE
            else -> arcPaint.strokeCap = Paint.Cap.BUTT
        }
        arcPaint.style = Paint.Style.STROKE
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        update()
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        updatePaint()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    fun setRotationAngle(degree: Float) {
        rotationAngle = degree
    }

    fun setGradientStartColor(color: Int) {
        gradientStartColor = color
    }

    fun setStartAngle(degree: Float) {
        startAngle = degree
    }

    fun setSweepRange(degree: Float) {
        sweepRange = degree
    }

    fun setGradientEnabled(flag: Boolean) {
        gradientEnabled = flag
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2
        val centerY = height / 2
        // Two full stroke widths are subtracted from each padded side, then halved. For example, a
        // 200x150 view with no padding and strokeWidth 10 gives min(180, 130)/2 = 65.
        val min = min(
            (width - paddingLeft - paddingRight).toFloat() - strokeWidth * 2,
            (height - paddingTop - paddingBottom).toFloat() - strokeWidth * 2
        ) / 2
        val radius = min(
            floor(min.toDouble()).toFloat(),
            this.radius
        )
        // Save and restore keep the rotation from leaking into later drawing on the same canvas.
        canvas.save()
        // Rotation is about the view centre, so the arcs turn in place rather than moving.
        if (rotationAngle != 0f) {
            canvas.rotate(rotationAngle, centerX.toFloat(), centerY.toFloat())
        }
        val rectF = RectF(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )
        drawBackground(canvas, rectF)
        drawProgress(canvas, centerX, centerY, rectF)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureDimension(widthMeasureSpec), measureDimension(heightMeasureSpec))
    }

    fun update() {
        // Progress is clamped down to maxProgress only, so values above it draw a full sweepRange.
        progress = min(progress, maxProgress)
        // For example, progress 0.3, maxProgress 1 and sweepRange 270 give targetSweep 81.
        targetSweep = progress / maxProgress * sweepRange
        currentSweep = 0f
        if (animated) {
            // Cancelling the previous animator first keeps two animations from running against
            // each other.
            animator?.cancel()
            animator = ObjectAnimator.ofFloat(this,
                StringDecoder.decode("",
                    ""), targetSweep).apply { duration = animationDuration }
            animator?.start()
        }
        // Redraws in both modes; without an animation, this single invalidate shows the new
        // targetSweep.
        invalidate()
    }
}

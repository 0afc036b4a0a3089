/*
 * Renders and drives the app's custom views, drawables and spans under Robolectric's native
 * graphics mode, so drawing into a Bitmap yields real pixels to sample. Views are built on the
 * application context, except where a window is needed for attach and detach. Some tests expect
 * construction or setup to throw where a view reads a colour or asset name it cannot use, and they
 * assert on the exception type. The running-animator count comes from the shared helper that
 * inspects the framework's animation handler.
 */
package app.ads.banner

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import android.text.style.LineHeightSpan
import android.view.View
import com.telrevo.mobile.ui.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ui.circleprogress.CircleProgressView
import app.ui.shake.ShakeAnimator
import app.adapter.runningAnimators

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The centred text view wraps its text in a line-height span. */
    @Test
    fun centeredText() {
        val view = CenteredTextView(context)
        view.text = "Ab"
        val text = view.text as android.text.Spanned
        // Exactly one span covers the two characters: setting the text adds a single span over all
        // of it.
        assertEquals(1, text.getSpans(0, 2, LineHeightSpan::class.java).size)
    }

    /** Without a font path in the layout the font asset name is a hidden string: no such asset. */
    @Test
    fun customFontWithoutPathStopsAtTheHiddenAssetName() {
        assertTrue(runCatching { CustomFontTextView(context) }.exceptionOrNull() is RuntimeException)
        // Even with a font path attribute, a file that is not in the assets still makes
        // construction throw.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.AffAf0ff71, "missing.ttf").build()
        assertTrue(runCatching { CustomFontTextView(context, attrs) }.exceptionOrNull() is RuntimeException)
    }

    /** The loading button's background follows the enabled state and stops when disabled or hidden. */
    @Test
    fun loadingButton() {
        val button = LoadingButton(context)
        // State codes are plain ints: 1 for a fresh enabled button, 3 once disabled.
        assertEquals(1, button.loadingDrawable.buttonState)
        button.startAnimation()
        assertTrue(button.loadingDrawable.isRunning)
        button.isEnabled = false
        assertEquals(3, button.loadingDrawable.buttonState)
        // Disabling also stops the running drawable, not just its state code.
        assertFalse(button.loadingDrawable.isRunning)
        button.isEnabled = true
        button.startAnimation()
        // GONE stops the animation that was started again just before.
        button.visibility = View.GONE
        assertFalse(button.loadingDrawable.isRunning)
    }

    /** The stripes fill the bar up to the progress. */
    @Test
    fun stripedProgress() {
        val view = StripedProgressView(context)
        // Both stripe colours are the same red, so any filled pixel reads exactly red.
        view.setColor1(Color.RED)
        view.setColor2(Color.RED)
        // A zero radius keeps the corners square, so no sample is clipped by rounding.
        view.setCornerRadius(0f)
        view.setProgress(50)
        // The layout gives a width of 100 px; at 50 progress, x 20 falls in the filled half and x
        // 80 in the empty half.
        view.layout(0, 0, 100, 10)
        val bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        assertEquals(Color.RED, bitmap.getPixel(20, 5))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(80, 5))
    }

    /** Running stripes stop when the bar leaves its window. */
    @Test
    fun stripedProgressStopsWhenDetached() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The count is taken relative to what is already running, since earlier tests may leave
        // animators in the handler.
        val running = runningAnimators()
        val view = StripedProgressView(activity)
        activity.setContentView(view)
        view.startAnimation()
        assertEquals(running + 1, runningAnimators())
        // Replacing the content detaches the bar, which must end its animator.
        activity.setContentView(View(activity))
        assertEquals(running, runningAnimators())
    }

    /** One colour or a gradient of many (13 colours too) above a curved bottom. */
    @Test
    fun arcBottomDrawable() {
        // One, two and thirteen colours go through the same checks, covering the single-colour and
        // the gradient paths.
        for (colors in listOf(intArrayOf(Color.BLUE), IntArray(2) { Color.BLUE }, IntArray(13) { Color.BLUE })) {
            val drawable = ArcBottomDrawable(20, *colors)
            drawable.setBounds(0, 0, 100, 100)
            val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            drawable.draw(Canvas(bitmap))
            // Points at the top centre and the low centre lie inside the shape; (2, 95), near the
            // bottom-left corner, lies outside the curved bottom and stays transparent.
            assertEquals(Color.BLUE, bitmap.getPixel(50, 10))
            assertEquals(Color.BLUE, bitmap.getPixel(50, 85))
            assertEquals(Color.TRANSPARENT, bitmap.getPixel(2, 95))
        }
    }

    /** The spans colour, size and never underline. */
    @Test
    fun textSpans() {
        // A starting size of 10 with underline on makes each span's effect on size and underline
        // visible.
        val paint = TextPaint().apply { textSize = 10f; isUnderlineText = true }
        // ColorSizeSpan needs an onClick, so an anonymous subclass is used; it sets an absolute
        // size of 30.
        object : ColorSizeSpan(Color.RED, 30) { override fun onClick(widget: View) {} }.updateDrawState(paint)
        assertEquals(listOf(Color.RED, 30f, false), listOf(paint.color, paint.textSize, paint.isUnderlineText))
        // ProportionSpan scales the current size: 30 × 0.5 = 15.
        ProportionSpan(0.5f, Color.GREEN).updateDrawState(paint)
        assertEquals(listOf(Color.GREEN, 15f), listOf(paint.color, paint.textSize))
        // Underline is turned back on so that ColorSpan's clearing of it is really tested.
        paint.isUnderlineText = true
        object : ColorSpan(Color.BLUE) { override fun onClick(widget: View) {} }.updateDrawState(paint)
        // ColorSpan leaves the size at the 15 set by the previous span.
        assertEquals(listOf(Color.BLUE, 15f, false), listOf(paint.color, paint.textSize, paint.isUnderlineText))
    }

    /** The view's default colours are hidden strings, which Color.parseColor cannot read. */
    @Test
    fun circleProgressStopsAtTheHiddenDefaultColour() {
        // The constructor throws a StringIndexOutOfBoundsException from colour parsing.
        assertTrue(runCatching { CircleProgressView(context) }.exceptionOrNull() is StringIndexOutOfBoundsException)
    }

    /** The horizontal shake (8 keyframes, 500 ms) and the scale-rotate shake (1 s). */
    @Test
    fun shakeAnimators() {
        val view = View(context)
        val horizontal = ShakeAnimator.createHorizontalShakeAnimator(view)
        assertEquals(500L, horizontal.duration)
        // The first property values animate translationX.
        assertEquals(View.TRANSLATION_X.name, horizontal.values[0].propertyName)
        horizontal.start()
        // end() jumps to the last keyframe, which puts the view back at 0 translation.
        horizontal.end()
        assertEquals(0f, view.translationX)
        // createShakeAnimator is nullable, hence the !!; its duration is 1000 ms.
        assertEquals(1000L, ShakeAnimator.createShakeAnimator(view)!!.duration)
    }
}

/*
 * Renders text whose line height is fitted to the visible glyphs, so it looks vertically centered.
 * Every setText call wraps the text in a span that rewrites each line's font metrics. Turning off
 * font padding in init keeps the platform from adding extra space above and below those adjusted
 * metrics.
 */
package app.ads.banner

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.absoluteValue

open class CenteredTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        includeFontPadding = false
    }

    fun buildCenteredText(text: CharSequence?): SpannableStringBuilder? {
        if (text == null) return null
        // Tightens ascent and descent toward the ink bounds of the whole text, using the larger of
        // the text size and the ink height as the target height. Example: ascent -30, descent 8,
        // ink top -22 and bottom 2, size 28. The gaps are 8 and 6, and the excess per side is
        // (38-28)/2 = 5. Since 5 is under 6, the result is ascent -25 and descent 3. If the excess
        // reaches the smaller gap, that side is pinned to the ink edge instead.
        val span: LineHeightSpan = object : LineHeightSpan {
            override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int,
                                      lineHeight: Int, fm: Paint.FontMetricsInt) {
                val rect = Rect().also {paint.getTextBounds(text.toString(), 0, text.length, it)}
                val fh = fm.descent - fm.ascent
                val th = maxOf(textSize.toInt(), rect.bottom - rect.top)
                val at = (fm.ascent - rect.top).absoluteValue
                val dd = fm.descent - rect.bottom
                val min = minOf(at, dd)
                val v = (fh - th) / 2
                if (v < min) {
                    fm.ascent += v; fm.descent -= v
                } else {
                    if (at < dd) {
                        fm.ascent = rect.top
                        fm.descent = fm.ascent + th
                    } else {
                        fm.descent = rect.bottom
                        fm.ascent = fm.descent - th
                    }
                }
            }
        }
        return SpannableStringBuilder(text).also { it.setSpan(span, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)}
    }

    /**
     * All text, including text set through XML, is routed through the span builder; null stays
     * null.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) { super.setText(buildCenteredText(text), type)}
}

/*
 * Clickable span that draws its text in a fixed color and pixel size with no underline; subclasses
 * supply onClick.
 */
package app.ads.banner

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColorSizeSpan(val color: Int, val size: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.textSize = size.toFloat()
        ds.isUnderlineText = false
    }
}

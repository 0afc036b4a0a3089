/*
 * Clickable span that recolors its text and drops the link underline, leaving text size untouched.
 */
package app.ads.banner

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColorSpan(val color: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}

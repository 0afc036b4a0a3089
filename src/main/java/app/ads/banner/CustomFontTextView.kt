/*
 * Extends the centered text view with a typeface loaded from app assets. The typeface is read once
 * in the constructor from styled attributes: an explicit asset path wins, otherwise an integer
 * choice selects a built-in font path.
 */
package app.ads.banner

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import app.text.StringLookup
import com.telrevo.mobile.ui.core.R

/**
 * [TextView] 支持自定义字体系列
 */
class CustomFontTextView : CenteredTextView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        context.obtainStyledAttributes(attrs, R.styleable.AfAf39ff3f).also {
            // A path string loads that asset directly. The elvis fallback runs only when no path
            // is given, and it switches on the integer attribute, defaulting to 0. Any value other
            // than 1 to 3 falls to the else branch.
            it.getString(R.styleable.AfAf39ff3f_AffAf0ff71)?.let { path -> setTypeface(Typeface.createFromAsset(context.assets, path)) }
                ?: when (it.getInt(R.styleable.AfAf39ff3f_AfAff490ff1, 0)) {
                    1 -> setTypeface(Typeface.createFromAsset(context.assets, StringLookup.decode("", "")))
                    2 -> setTypeface(Typeface.createFromAsset(context.assets, StringLookup.decode("", "")))
                    3 -> setTypeface(Typeface.createFromAsset(context.assets, StringLookup.decode("", "")))
                    else -> setTypeface(Typeface.createFromAsset(context.assets, StringLookup.decode("", "")))
                }
        }.recycle()
    }
}

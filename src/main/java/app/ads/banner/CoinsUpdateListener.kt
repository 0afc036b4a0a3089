/*
 * Rewrites the text on each animation frame.
 */
package app.ads.banner

import android.animation.ValueAnimator
import android.widget.TextView

/** Writes a running coin/cash animation into a text view, through the caller's format (e.g. a float pattern). */
class CoinsUpdateListener(private val textView: TextView, private val format: String) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The format must fit the type of the animated value: a float animator with a %d pattern
        // throws IllegalFormatConversionException.
        textView.text = String.format(format, animation.animatedValue)
    }
}

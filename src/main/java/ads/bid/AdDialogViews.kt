/*
 * These are plain views built in code. Each container adds its child views in its constructor, and
 * the setters only change text or alpha.
 */
package ads.bid

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

// The small number and message views the ad dialogs' layouts hold.

/** A number shown in a dialog (amountView, countdownText); `animate` fades the new value in. */
class RollingNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    /**
     * Without animate, the text changes at once and alpha is left as it was. With animate, alpha
     * drops to 0 and then rises to 1 over the default animation length.
     */
    fun setText(text: String, animate: Boolean) {
        this.text = text
        if (animate) {
            alpha = 0f
            animate().alpha(1f).start()
        }
    }

    /**
     * Another name for the two-argument setText.
     */
    fun setValue(text: String, animate: Boolean) = setText(text, animate)
}

/** The reward's count (points) and, once the reward shows, its cash amount. */
class RewardProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Both children are added in order, and a LinearLayout is horizontal by default, so the count
     * sits to the left of the amount.
     */
    val countView = RollingNumberView(context).also { addView(it) }
    val amountView = TextView(context).also { addView(it) }

    /**
     * Only the count can fade in; the amount is set plainly.
     */
    fun setCountText(text: String, animate: Boolean) = countView.setText(text, animate)

    fun setAmountText(text: String) {
        amountView.text = text
    }
}

/** The waiting dialog's title and subtitle, faded in by playAnimation(). */
class MessageAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleView = TextView(context).also { addView(it) }
    val subtitleView = TextView(context).also { addView(it) }

    init {
        // Vertical, so the title sits above the subtitle.
        orientation = VERTICAL
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: String) {
        subtitleView.text = subtitle
    }

    /**
     * Fades the whole view, both lines together, from 0 to 1.
     */
    fun playAnimation() {
        alpha = 0f
        animate().alpha(1f).start()
    }
}

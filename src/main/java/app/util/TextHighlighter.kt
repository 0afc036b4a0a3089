package app.util

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

object TextHighlighter {
    /**
     * Highlights the first occurrence of a key in a text.
     *
     * @param textColor Color to highlight the key.
     * @param desc The original text.
     * @param key The text to highlight.
     * @return A SpannableString with the highlighted text.
     */
    fun highlight(desc: String, key: String, textColor: Int): SpannableString {
        return if (!TextUtils.isEmpty(key)) {
            val spannable =
                SpannableString(desc)
            val foregroundColorSpanQuest = ForegroundColorSpan(
                textColor
            )
            if (spannable.indexOf(key) >= 0) {
                spannable.setSpan(foregroundColorSpanQuest, spannable.indexOf(key), spannable.indexOf(key) + key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable
        } else {
            SpannableString(desc)
        }
    }

    /**
     * Highlights the first occurrence of each key in a text.
     *
     * @param textColor Color to highlight the keys.
     * @param desc The original text.
     * @param keys List of keys to highlight.
     * @return A SpannableString with highlighted text.
     */
    fun highlightAll(desc: String, keys: List<String>?, textColor: Int): SpannableString {
        return if (keys != null) {
            val spannable =
                SpannableString(desc)
            for (key in keys) {
                val foregroundColorSpanQuest = ForegroundColorSpan(
                    textColor
                )
                if (spannable.indexOf(key) >= 0) {
                    spannable.setSpan(
                        foregroundColorSpanQuest,
                        spannable.indexOf(key),
                        spannable.indexOf(key) + key.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            spannable
        } else {
            SpannableString(desc)
        }
    }
}

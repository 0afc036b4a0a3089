package app.countdown

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import app.log.Logger
import app.settings.AppPreferences
import app.text.StringDecoder
import app.time.Clocks as DateUtils
import java.util.Calendar
import java.util.Formatter

/**
 * Tracks a trial period and a daily counter in the app preferences, and
 * precomputes a table of amounts (in hundredths) from a fixed budget.
 */
object TrialManager {

    // --- Preference keys (encoded) ---
    val SPARE_KEY: String = StringDecoder.decode("", "")
    val START_TIME_KEY: String = StringDecoder.decode("", "")
    val EXPIRY_KEY: String = StringDecoder.decode("", "")
    val LAST_DAY_KEY: String = StringDecoder.decode("", "")
    val DIGITS_KEY: String = StringDecoder.decode("", "")
    val SPECIAL_UNTIL_KEY: String = StringDecoder.decode("", "")
    val COUNT_KEY: String = StringDecoder.decode("", "")
    val ACCUMULATED_KEY: String = StringDecoder.decode("", "")
    val BACKUP_KEY: String = StringDecoder.decode("", "")

    // --- Budget Constants ---
    const val TOTAL_BUDGET = 9900
    const val INITIAL_AMOUNT = 7990

    const val MAX_TIER = 70
    const val MILLIS_PER_DAY = 86_400_000L

    /**
     * Lookup table of amounts per tier index (0..MAX_TIER):
     * the first entry is INITIAL_AMOUNT, every later entry is the budget left
     * divided by the tier's step, and no entry is below 1.
     */
    val TIER_TABLE: Map<Int, Int> by lazy {
        val list = mutableListOf<Int>()
        for (t in 0..MAX_TIER) {
            val used = list.sum()
            val baseline = if (list.isEmpty()) {
                INITIAL_AMOUNT
            } else {
                (TOTAL_BUDGET - used) / stepOf(t)
            }
            val final = baseline.coerceAtLeast(1)
            list.add(final)
            Logger.instance.log(
                StringDecoder.decode("", "") + t +
                        StringDecoder.decode("", "") + (used + final) / 100f +
                        StringDecoder.decode("", "") + final / 100f
            )
        }
        list.mapIndexed { index, value -> index to value }.toMap()
    }

    /**
     * Returns the preset tier value for a given day index, or 1 if there is none.
     */
    fun presetTierValue(dayIndex: Int): Int {
        return (TIER_TABLE[dayIndex] ?: 1)
            .also {
                Logger.instance.log(StringDecoder.decode("", "") + dayIndex +
                        StringDecoder.decode("", "") + it)
            }
    }

    /**
     * Returns the divisor used for the given tier.
     */
    fun stepOf(t: Int): Int {
        return when {
            t > 10 -> 15
            t > 5 -> 10
            else -> 5
        }
    }

    /**
     * Returns whether today's remaining count is positive.
     */
    fun hasRemaining(): Boolean = remainingCount() > 0

    /**
     * Returns whether the stored count, without the daily reset, is positive.
     */
    fun hasStoredCount(): Boolean =
        AppPreferences.get().getInt(COUNT_KEY, 9) > 0

    /**
     * Resets the stored count to full.
     */
    fun resetCount() {
        AppPreferences.get().putInt(COUNT_KEY, 9)
    }

    /**
     * Formats a money value given in hundredths as a string.
     */
    fun formatMoney(amount: Long): String {
        val yuan = amount * 0.01f
        return Formatter().format(StringDecoder.decode("", ""), yuan).toString()
    }

    /**
     * Returns true if saved date is before today (based on local calendar).
     */
    fun isBeforeToday(past: Long): Boolean {
        val then = Calendar.getInstance().apply { timeInMillis = past }
        val now = Calendar.getInstance()
        return now.get(Calendar.YEAR) > then.get(Calendar.YEAR) ||
                (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
                        now.get(Calendar.DAY_OF_YEAR) > then.get(Calendar.DAY_OF_YEAR))
    }

    /**
     * Returns true if trial period has expired.
     */
    fun isExpired(): Boolean {
        val expiry = AppPreferences.get().getLong(EXPIRY_KEY, 0L)
        return expiry != 0L && expiry <= System.currentTimeMillis()
    }

    /**
     * Calculates how many whole days remain until the trial expires
     * (0 if less than one day is left).
     */
    fun daysUntilExpiry(): Int {
        val expiry = AppPreferences.get().getLong(EXPIRY_KEY, 0L)
        if (expiry == 0L) return 6 // No expiry stored yet
        val diff = expiry - System.currentTimeMillis()
        return if (diff > 0 && diff >= MILLIS_PER_DAY) {
            (diff / MILLIS_PER_DAY).toInt()
        } else 0
    }

    /**
     * Calculates days elapsed since the trial started, comparing normalized times.
     */
    fun daysSinceStart(): Int {
        val now = System.currentTimeMillis()
        val start = AppPreferences.get().getLong(START_TIME_KEY, 0L)
        if (start == 0L || start > now) return 0
        val nowHour = DateUtils.startOfHour(now)
        val startHour = DateUtils.startOfHour(start)
        return ((nowHour - startHour) / MILLIS_PER_DAY).toInt()
    }

    /**
     * Appends the given digit to the stored digit sequence.
     */
    fun recordDay(tier: Int) {
        val current = AppPreferences.get().getString(DIGITS_KEY, "")
        AppPreferences.get().putString(DIGITS_KEY, current + tier)
    }

    /**
     * Adds to the total accumulated amount and returns the new total.
     */
    fun accumulate(add: Long): Long {
        val total = AppPreferences.get().getLong(ACCUMULATED_KEY, 0L) + add
        AppPreferences.get().putLong(ACCUMULATED_KEY, total)
        return total
    }

    /**
     * Gets the remaining count: full (9) if the special-until time is before today,
     * otherwise the stored count.
     */
    fun remainingCount(): Int {
        val special = AppPreferences.get().getLong(SPECIAL_UNTIL_KEY, 0L)
        val stored = AppPreferences.get().getInt(COUNT_KEY, 9)
        return if (isBeforeToday(special)) 9 else stored
    }

    /**
     * Decrements the stored count, not going below zero.
     */
    fun decrementCount() {
        val count = AppPreferences.get().getInt(COUNT_KEY, 9) - 1
        AppPreferences.get().putInt(COUNT_KEY, if (count < 0) 0 else count)
    }

    /**
     * Parses the recorded digit sequence into an integer list.
     */
    fun parseDigits(): List<Int> {
        val digits = AppPreferences.get().getString(DIGITS_KEY, "")
        return if (digits.isNullOrEmpty()) listOf() else digits.map { it.digitToInt() }
    }

    /**
     * Stores the current time as the trial start and sets the expiry seven days later.
     */
    fun startTrial() {
        val now = System.currentTimeMillis()
        AppPreferences.get().putLong(START_TIME_KEY, now)
        val expiry = DateUtils.startOfHour(now + 7 * MILLIS_PER_DAY)
        AppPreferences.get().putLong(EXPIRY_KEY, expiry)
    }

    /**
     * Returns [srcContent] with the first occurrence of [targetText] shown in the color [colorRes].
     */
    fun highlight(context: Context, colorRes: Int, srcContent: String, targetText: String): SpannableString {
        val span = ForegroundColorSpan(ResourcesCompat.getColor(context.resources, colorRes, context.theme))
        val string = SpannableString(srcContent)
        val index = srcContent.indexOf(targetText)
        // Target not found: return the text without a span
        if (index < 0) return string
        string.setSpan(span, index, targetText.length + index, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return string
    }
}

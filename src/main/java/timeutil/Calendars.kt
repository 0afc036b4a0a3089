/*
 * Returns a Calendar in the default zone and locale, set to time and shifted with add, which
 * carries into higher fields: adding -1 to DAY_OF_MONTH on January 1 gives December 31 of the year
 * before.
 */
package timeutil

import java.util.Calendar

/** A calendar at [time], moved by [amount] units of [field] (0 leaves it where it is). */
fun toCalendar(time: Long, field: Int, amount: Int): Calendar = Calendar.getInstance().apply {
    timeInMillis = time
    add(field, amount)
}

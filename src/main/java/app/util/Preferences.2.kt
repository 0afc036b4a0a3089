package app.util

import app.text.StringDecoder
import timeutil.toCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@JvmField
val primaryText =
    StringDecoder.decode("", "")
@JvmField
val secondaryText =
    StringDecoder.decode("", "")
@JvmField
val tertiaryText =
    StringDecoder.decode("", "")

fun Long.formatDuration(
): String {
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % 60
    return StringDecoder.decode("", "").format(hours, minutes, seconds)
}

fun Long.startOfHour(
): Long = toCalendar(this, Calendar.HOUR_OF_DAY, 0).apply {
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

fun Long.formatDate(
    pattern: String
): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(this))

fun Long.addHours(
    gap: Int
): Long = Calendar.getInstance().apply {
    timeInMillis = this@addHours
    add(Calendar.HOUR, gap)
}.timeInMillis


fun Long.startOfMinute(
): Long = toCalendar(this, Calendar.MINUTE, 0).apply {
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

fun Long.startOfDay(
): Long = toCalendar(this, Calendar.DAY_OF_MONTH, 0).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

fun Long.getWeekOfYear(
): Int = Calendar.getInstance().apply {
    timeInMillis = this@getWeekOfYear
}.get(Calendar.WEEK_OF_YEAR)


fun Long.addYears(
    gap: Int
): Long = Calendar.getInstance().apply {
    timeInMillis = this@addYears
    add(Calendar.YEAR, gap)
}.timeInMillis

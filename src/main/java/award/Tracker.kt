/*
 * Keeps the last chosen day count in memory only; it goes back to 0 when the process restarts.
 */
package award

/** The novice-award plan (in days) the user chose last. */
object Tracker {
    var selectedDay = 0

    fun selectDay(day: Int) {
        selectedDay = day
    }
}

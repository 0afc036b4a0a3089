package app.countdown

/** One day of the 7-day check-in: [state] 0 = not yet, 1 = today, 2 = checked in. */
data class CheckInDay(val day: Int, val label: String, var state: Int)

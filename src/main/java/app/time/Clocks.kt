/*
 * Gives the app one source of wall-clock time: the getters all return this same object and every
 * time method goes through now, which reads System.currentTimeMillis in epoch milliseconds.
 */
package app.time

import app.util.startOfHour
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's clock. The files call it as Clocks, Clock, AppClock, TimeUtils, DateUtils and Times,
 * directly or through DEFAULT, clock, instance or Clock: all of them are this object.
 */
object Clocks {
    val DEFAULT: Clocks get() = this
    val clock: Clocks get() = this
    val instance: Clocks get() = this
    /**
     * JvmName gives this getter its own Java name, since the clock property already compiles to
     * getClock and the two would clash.
     */
    @get:JvmName("getClockAlias")
    val Clock: Clocks get() = this

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    fun nowMillis(): Long = now()

    fun currentTimeMillis(): Long = now()

    // The current time as a phone's status bar shows it
    fun displayText(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now()))

    @JvmStatic
    fun startOfHour(time: Long): Long = time.startOfHour()
}

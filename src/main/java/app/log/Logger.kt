/*
 * Writes to android.util.Log under the instance's tag, with many short names that call the same
 * few methods. The companion is itself a Logger tagged "Logger", so the level methods can be
 * called on the class.
 */
package app.log

import android.util.Log

/** The app's tagged logger over [android.util.Log]; the companion is the logger with the default tag. */
open class Logger(val tag: String) {

    /**
     * Returns a new Logger and leaves this one's tag as it was.
     */
    fun tag(tag: String): Logger = Logger(tag)

    fun log(msg: String) { Log.d(tag, msg) }
    fun message(msg: String) = log(msg)
    fun debug(msg: String) = log(msg)
    fun d(msg: String) = log(msg)
    fun info(msg: String) { Log.i(tag, msg) }
    fun info(label: String, msg: String) = info(label + msg)
    fun i(msg: String) = info(msg)
    fun warn(msg: String) { Log.w(tag, msg) }
    fun w(msg: String) = warn(msg)
    fun error(msg: String) { Log.e(tag, msg) }
    fun error(e: Throwable) { Log.e(tag, e.message, e) }
    /**
     * This overload logs under the tag passed in, not under the instance's own tag.
     */
    fun error(tag: String, msg: String, e: Throwable?) { Log.e(tag, msg, e) }
    fun e(msg: String) = error(msg)
    fun report(msg: String) = error(msg)

    companion object : Logger("Logger") {
        @JvmField val instance: Companion = this
        @JvmField val sink: Companion = this

        // All four factories build a fresh Logger with the given tag.
        @JvmStatic fun getLogger(tag: String): Logger = tag(tag)
        @JvmStatic fun forTag(tag: String): Logger = tag(tag)
        @JvmStatic fun withTag(tag: String): Logger = tag(tag)
        @JvmStatic fun has(tag: String): Logger = tag(tag)
    }
}

/*
 * Holds the string tags passed with error reports, plus one flag. Error is the same value as
 * ERROR.
 */
package app.util

/**
 * The tag an error report carries (ErrorReporter.report(key, value, tag)); also known as
 * EventType, ReportTag, ErrorCategory, AppEnv, MessageCenter and eventName.
 */
object AdEvent {
    const val ERROR = "ERROR"
    const val Error = ERROR
    const val AD_ERROR = "AD_ERROR"
    const val LOAD_FAILED = "LOAD_FAILED"
    const val SHOW_ERROR = "SHOW_ERROR"
    const val DEFAULT = "DEFAULT"
    const val event = "event"
    const val eventKey = "eventKey"
    const val withdrawBlocked = "withdrawBlocked"

    @JvmField
    val instance = this

    // Shows the second-withdrawal popup once (CoinTaskDialog.3).
    var tag = true
}

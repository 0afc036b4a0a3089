package app.settings

/**
 * Single process-wide mutable debug flag, which stays false until something sets it.
 */
object DebugSettings {
    var debugEnabled: Boolean = false
}

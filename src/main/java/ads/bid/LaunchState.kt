/*
 * Holds one process-wide mutable flag, started, which begins false.
 */
package ads.bid

object LaunchState {
    var started: Boolean = false
}

/*
 * Two small lookups that the status reports use.
 */
package ads.status

/** Mediation platforms (GroMore 1001, TopOn 1002) report the network that filled as the ad's platform. */
object PlatformGate {
    /**
     * True only for 1001 and 1002; for example, GDT's 2 gives false.
     */
    @JvmStatic
    fun isEnabled(platformId: Int): Boolean = platformId == 1001 || platformId == 1002
}

/** The status prefix of a failure report: a load failure, or a render (show) failure. */
enum class ErrorStatus(val status: Int) {
    /**
     * The status sent with a failure report.
     */
    AD_REQUEST_FAILURE(2),
    AD_RENDER_FAILURE(3),
}

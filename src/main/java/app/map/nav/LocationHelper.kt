/*
 * Groups preference flags, location-provider checks, settings-screen launches and distance and
 * duration text in one stateless singleton. Every key, service name, action and text piece is
 * decoded through StringDecoder on each call. Both flag getters return true when nothing is
 * stored, and the disable methods only ever write false, so nothing here switches a flag back on.
 * The settings launchers swallow any exception, so a failed launch does nothing and reports
 * nothing.
 */
package app.map.nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import kotlin.math.roundToInt
import app.settings.AppPreferences as PreferenceStore
import app.text.StringDecoder

object LocationHelper {

    fun isTrackingEnabled(): Boolean = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true)
    fun isReportingEnabled(): Boolean = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true)

    fun isProviderOneEnabled(context: Context): Boolean =
        (context.getSystemService(StringDecoder.decode("", "")) as LocationManager)
            .isProviderEnabled(StringDecoder.decode("", ""))

    fun isProviderTwoEnabled(context: Context): Boolean =
        (context.getSystemService(StringDecoder.decode("", "")) as LocationManager)
            .isProviderEnabled(StringDecoder.decode("", ""))

    /**
     * Only the first provider is checked; the second provider's state has no effect on this
     * result.
     */
    fun isLocationOn(context: Context): Boolean = isProviderOneEnabled(context)

    fun openAppSettings(activity: Activity) {
        try {
            val i = Intent(StringDecoder.decode("", ""))
                .apply { data = Uri.fromParts(StringDecoder.decode("", ""), activity.packageName, null) }
            activity.startActivity(i)
        } catch (_: Exception) {}
    }

    fun openLocationSettings(activity: Activity) {
        try {
            activity.startActivity(Intent(StringDecoder.decode("", "")))
        } catch (_: Exception) {}
    }

    fun disableTracking() {
        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false)
    }

    fun disableReporting() {
        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false)
    }

    /**
     * Only values strictly above 1000 go through the decoded pattern: 1500f passes 1.5 to it,
     * while exactly 1000f falls through and prints the raw float "1000.0".
     */
    fun formatDistance(metre: Float): String =
        if (metre > 1000f) StringDecoder.decode("", "").format(metre / 1000f) else "$metre"

    /**
     * Anything under 60 s gives one fixed decoded string whatever its value; under an hour,
     * minutes are rounded, so 90 s gives 1.5, which rounds to 2.
     */
    fun formatDuration(seconds: Long): String = when {
        seconds < 60L   -> StringDecoder.decode("", "")
        seconds < 3600L -> "${(seconds / 60.0).roundToInt()}" + StringDecoder.decode("", "")
        else -> {
            val hours = seconds / 3600L
            // Remaining minutes are rounded; a full 60 carries over to the next hour.
            val mins  = ((seconds % 3600L) / 60.0).roundToInt()
            when {
                // Example: 7170 s gives 1 hour plus 3570 s, which is 59.5 and rounds to 60, so the
                // text shows 2 hours.
                mins == 60 -> "${hours + 1}" + StringDecoder.decode("", "")
                // Example: 3690 s gives 1 hour and 1.5 minutes, which rounds to 2.
                mins > 0   -> "${hours}" + StringDecoder.decode("", "") + "${mins}" + StringDecoder.decode("", "")
                else       -> "${hours}" + StringDecoder.decode("", "")
            }
        }
    }
}

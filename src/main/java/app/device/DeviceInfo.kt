/*
 * Gathers the device and install values the backend receives, reading the application context
 * through AppContextHolder on every call. Ids and times that must outlive a single run are stored
 * in a private preferences file named after this class. The first read stores them there, and
 * later reads return the stored value. Network values come from the active network's legacy type
 * and subtype.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.util.AppContextHolder
import java.util.UUID

/** The device identifiers the backend asks for. Values the system no longer hands to apps are null. */
object DeviceInfo {
    /**
     * Set when this object is first used, not when the process starts. Every later
     * launchTimeMillis call returns the same value within the process.
     */
    private val launchTime = System.currentTimeMillis()

    private fun context() = AppContextHolder.get()
    /**
     * The file is private to the app, and its name is this class's fully qualified name, so its
     * keys cannot clash with other stores.
     */
    private fun prefs() = context().getSharedPreferences(DeviceInfo::class.java.name, Context.MODE_PRIVATE)

    /** The package that installed the app, if any. */
    @Suppress("DEPRECATION")
    fun appSource(): String? = context().packageManager.getInstallerPackageName(context().packageName)

    fun isSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    fun packageOverride(): String? = null

    /** A local device id, made once and kept. */
    fun ldid(): String = prefs().getString(LDID, null)
        ?: UUID.randomUUID().toString().also { prefs().edit().putString(LDID, it).apply() }

    /**
     * launchTime also seeds the first launch record. The first firstLaunchMillis call stores this
     * run's time, and a stored 0 is read as not yet set. ldid works the same way with a random
     * UUID.
     */
    fun launchTimeMillis() = launchTime

    /** The time of the first launch, kept. */
    fun firstLaunchMillis(): Long = prefs().getLong(FIRST_LAUNCH, 0L).takeIf { it != 0L }
        ?: launchTime.also { prefs().edit().putLong(FIRST_LAUNCH, it).apply() }

    fun oaid(): String? = null
    fun romName(): String = Build.MANUFACTURER
    fun romVersion(): String = Build.DISPLAY
    fun mac(): String? = null
    /**
     * Returns an empty string rather than null when the setting has no value.
     */
    fun anid(): String = Settings.Secure.getString(context().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    fun imei(): String? = null

    /**
     * Null when the service is missing or no network is active; the callers below then treat that
     * as type 0.
     */
    @Suppress("DEPRECATION")
    private fun activeNetwork() = context().getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo

    /** Network type: 0 none, 1 wifi, 2 cellular. */
    @Suppress("DEPRECATION")
    fun ntv(): Int = when (activeNetwork()?.type) {
        // Any other legacy type, such as ethernet or Bluetooth, falls through to 0, the same as no
        // network.
        ConnectivityManager.TYPE_WIFI -> 1
        ConnectivityManager.TYPE_MOBILE -> 2
        else -> 0
    }

    /** The cellular network subtype (TelephonyManager.NETWORK_TYPE_*), 0 when not on a cellular network. */
    @Suppress("DEPRECATION")
    fun cntv(): Int = if (ntv() == 2) activeNetwork()?.subtype ?: 0 else 0

    /** The country code of the cellular network. */
    fun cc(): String = context().getSystemService(TelephonyManager::class.java)?.networkCountryIso ?: ""

    /**
     * These keys live only in the class-named preferences file above.
     */
    private const val LDID = "ldid"
    private const val FIRST_LAUNCH = "first_launch"
}

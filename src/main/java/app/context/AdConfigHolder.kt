/*
 * Gathers into one object the values the ad SDKs read: the app context and name, the screen width,
 * the remote ads switch, device identifiers, privacy values, load-failure filters, and the
 * reporter that ad events go to. Most properties are getters that read AppContextHolder or
 * DeviceInfo again on every access, so they follow the current state rather than a value fixed at
 * start-up. Device values that can be null come back as empty strings. Only debug,
 * customLocalConfig, the filter list, the ads switch and the reporter are stored state, and
 * callers may change them.
 */
package app.context

import android.app.Activity
import android.content.Context
import ads.core.ActivityLifecycleTracker
import app.device.DeviceInfo
import app.util.AppContextHolder
import org.json.JSONObject

/** The ad SDKs' settings, the app context and the reporter of ad events. */
object AdConfigHolder {
    /**
     * getInstance, instance, Holder and get all return this same object, so Java and Kotlin
     * callers share one state.
     */
    @JvmStatic
    fun getInstance() = this
    @JvmField val instance: AdConfigHolder = this
    /** `AdConfigHolder.Holder` is this object. */
    val Holder: AdConfigHolder get() = this

    fun get() = this
    fun config() = config

    /**
     * Read from AppContextHolder on every access, so every member that needs a context uses
     * whatever context it holds at the time of the call.
     */
    val context: Context get() = AppContextHolder.get()
    val activityTracker: ActivityLifecycleTracker get() = ActivityLifecycleTracker.instance
    val config = Config()
    val settings = Settings()
    val privacyValues = PrivacyValues()
    var debug = false
    var customLocalConfig: JSONObject? = null
    /**
     * Loads the application label through the package manager on every read; nothing is cached.
     */
    val appName: String get() = context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * The width in pixels from the current display metrics, read again on every call.
     */
    fun getDefaultWidth(): Int = context.resources.displayMetrics.widthPixels
    fun getDefaultHeight(): Int = 0

    class Config {
        /** The remote switch of all ads. */
        var isEnabled = true
        /**
         * The JVM name enabled keeps this function from clashing with isEnabled(), the getter the
         * JVM gives the property of the same name.
         */
        @JvmName("enabled") fun isEnabled() = isEnabled
        val appId: String get() = AppContextHolder.get().packageName
        val deviceInfo = Device()
        /**
         * Stays null until the app assigns one, so anything that reports must allow for no
         * reporter.
         */
        var reporter: Reporter? = null
    }

    class Device {
        /**
         * Each getter here calls DeviceInfo on every read. For values DeviceInfo may return as
         * null, the getter gives an empty string instead.
         */
        val androidId: String get() = DeviceInfo.anid()
        val deviceId: String get() = DeviceInfo.ldid()
        val channel: String get() = DeviceInfo.appSource() ?: ""
        val imei: String get() = DeviceInfo.imei() ?: ""
        val oaid: String get() = DeviceInfo.oaid() ?: ""
        val appSecret: String get() = ""
    }

    class Settings {
        /** "code,subcode" load failures whose ad sources are filtered out. */
        var filterList: Collection<String>? = null
    }

    /** The device values the GroMore privacy controller hands on. */
    class PrivacyValues {
        /**
         * Only the first three values here are fixed. androidId, oaid, imei and macAddress are
         * read from DeviceInfo on every access, and null becomes an empty string.
         */
        val segmentValue: Int get() = 0
        val androidId: String get() = DeviceInfo.anid()
        val canUseDeviceInfo: Boolean get() = false
        val oaid: String get() = DeviceInfo.oaid() ?: ""
        val imei: String get() = DeviceInfo.imei() ?: ""
        val macAddress: String get() = DeviceInfo.mac() ?: ""
    }

    /** Reports ad events to the app's backend. */
    interface Reporter {
        /**
         * Every method except the last carries the same core values: uuid, slot, response code,
         * platform and ad id, the configured platform and ad id, and price. The later methods add
         * their own status, timing or request id.
         */
        fun reportLoad(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int)
        fun reportResult(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int, status: Int, duration: Long, contentMap: Map<*, *>?, requestId: String)
        fun reportBidError(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, price: Int, code0: Int, code1: Int, message: String)
        fun reportShowResult(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int, time: Long, requestId: String)
        fun reportCloseResult(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int, time: Long, requestId: String)
        fun reportDetail(uuid: String, slotId: Int, responseCode: Int, platformId: Int, adId: String, configPlatformId: Int, configAdId: String, price: Int, status: Int, duration: Long, foregroundDuration: Long, activity: Activity?, requestId: String)
        fun reportActivityClosed(slotId: Int, responseCode: Int, activity: Activity)
    }
}

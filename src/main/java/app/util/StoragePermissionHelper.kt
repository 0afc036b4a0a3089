/*
 * Checks, requests and rate-limits a storage permission and a legacy storage permission.
 * Permission names and preference keys come from StringDecoder when the object first loads.
 * Request times go to AppPreferences under a per-permission key. isRequestCooldownOver and
 * recordRequestTime must get the same permission string to match. Never-ask flags are kept in
 * preferences as well.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.settings.AppPreferences
import app.text.StringDecoder
import app.time.Clocks

object StoragePermissionHelper {

    /**
     * The answer to requestStoragePermission reaches the activity's onRequestPermissionsResult
     * with this code.
     */
    const val requestCode: Int = 17

    /**
     * JvmField exposes these decoded values to Java as plain static fields.
     */
    @JvmField
    val manageStorageKey: String = StringDecoder.decode(
        "",
        ""
    )

    @JvmField
    val storagePermission: String = StringDecoder.decode(
        "",
        ""
    )

    /**
     * 86,400,000 ms, which fits in an Int.
     */
    const val oneDayMillis: Int = 24 * 60 * 60 * 1000

    @JvmField
    val lastRequestKeyFormat: String = StringDecoder.decode(
        "",
        ""
    )

    @JvmField
    val legacyStoragePermission: String = StringDecoder.decode(
        "",
        ""
    )

    @JvmField
    val neverAskKey: String = StringDecoder.decode(
        "",
        ""
    )

    fun hasStoragePermission(context: Context): Boolean = ContextCompat.checkSelfPermission(
        context,
        storagePermission
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * This is false both before the first request and after the user chose not to be asked again.
     */
    fun shouldShowStorageRationale(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            storagePermission
        )



    fun requestStoragePermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(storagePermission),
            requestCode
        )
    }


    // True once at least a day has passed since the last recorded request for the permission.
    fun isRequestCooldownOver(permission: String): Boolean {
        // With no recorded time the default 0 makes the cooldown over. Recorded at T, a check at T
        // plus 23 hours gives false, and at T plus 24 hours gives true.
        val lastRequestTime = AppPreferences.get().getLong(lastRequestKeyFormat.format(permission), 0L)
        return Clocks.now() - lastRequestTime >= oneDayMillis
    }

    fun recordRequestTime(permission: String) {
        AppPreferences.get().putLong(lastRequestKeyFormat.format(permission), Clocks.now())
    }

    /**
     * Nothing in this object clears the flag once set.
     */
    fun markNeverAsk() {
        AppPreferences.get().putBoolean(neverAskKey, true)
    }

    fun isNeverAskAgain(): Boolean {
        return AppPreferences.get().getBoolean(neverAskKey, false)
    }

    fun hasManageAccess(context: Context): Boolean {
        // From Android 11 the all-files access check decides. Below it, hasLegacyOrManageAccess
        // falls through to the legacy permission check.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            hasLegacyOrManageAccess(context)
        }
    }

    fun hasLegacyOrManageAccess(context: Context): Boolean {
        // On Android 11 and up this is true without any check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
                ContextCompat.checkSelfPermission(
                    context,
                    legacyStoragePermission
                ) == PackageManager.PERMISSION_GRANTED
    }

    fun isManageStorageNeverAsk(): Boolean {
        return AppPreferences.get().getBoolean(manageStorageKey, false)
    }

    fun shouldShowLegacyStorageRationale(activity: Activity): Boolean {
        return shouldShowRationale(activity, legacyStoragePermission)
    }

    fun shouldShowRationale(activity: Activity, permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}

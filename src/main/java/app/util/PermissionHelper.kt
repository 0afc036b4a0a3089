/*
 * Checks runtime permission state and keeps one persisted "asked" flag per permission in
 * AppPreferences, stored under keys built once when the object is initialised. Each shouldRequest
 * method combines three inputs: whether the permission is held, whether the system would show a
 * rationale, and whether the asked flag is set. A mark method must run before the matching
 * shouldRequest method can ever return true, because every flag reads as false until it is
 * written. showPermissionDialog builds a two-button dialog whose listeners are the nested classes
 * below.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.settings.AppPreferences
import app.text.StringDecoder
import com.telrevo.mobile.ui.core.R

object PermissionHelper {

    /**
     * Kotlin's || short-circuits, so the legacy check runs only when the primary one is false. On
     * a fresh install, where no flag has been marked, both sides are false.
     */
    fun shouldRequestPermission(activity: Activity): Boolean {
        return shouldRequestPrimary(activity) || shouldRequestLegacy(activity)
    }


    fun isPrimaryGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            StringDecoder.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED
    }
    fun shouldShowPrimaryRationale(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            StringDecoder.decode("", "")
        )
    }


    // Asked before, still denied and no rationale offered by the system.
    fun shouldRequestPrimary(activity: Activity): Boolean {
        val shouldShowPrimaryRationale: Boolean = shouldShowPrimaryRationale(activity)
        // The asked flag is needed because shouldShowRequestPermissionRationale also returns false
        // for a permission that has never been requested. Without the flag, a never-asked
        // permission would look the same as one the user blocked.
        return !isPrimaryGranted(activity) && !shouldShowPrimaryRationale && isPrimaryAsked()
    }

    fun isPrimaryAsked(): Boolean {
        // The default is false when the key is absent, so this stays false until markPrimaryAsked
        // writes it.
        return AppPreferences.getInstance().getBoolean(
            primaryRequestKey,
            false
        )
    }

    /**
     * Every mark method only ever writes true. Nothing in this object clears a flag once it is
     * set.
     */
    fun markPrimaryAsked() {
        AppPreferences.getInstance().putBoolean(primaryRequestKey, true)
    }
    fun isSecondaryGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
        StringDecoder.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED
    }
    fun shouldShowSecondaryRationale(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
        StringDecoder.decode("", "")
        )
    }
    fun shouldRequestSecondary(activity: Activity): Boolean {
        val shouldShowSecondaryRationale: Boolean = shouldShowSecondaryRationale(activity)
        // This follows the same rule as the primary check: it is false until markSecondaryAsked
        // has run, whatever the grant and rationale state.
        return !isSecondaryGranted(activity) && !shouldShowSecondaryRationale && isSecondaryAsked()
    }
    fun isSecondaryAsked(): Boolean {
        return AppPreferences.getInstance().getBoolean(
            secondaryRequestKey,
            false
        )
    }
    fun markSecondaryAsked() {
        AppPreferences.getInstance().putBoolean(secondaryRequestKey, true)
    }

    // Granted when either of the two permissions is held.
    fun isEitherAlternativeGranted(context: Context): Boolean {
        // The second permission check runs only when the first one reports not granted.
        return ContextCompat.checkSelfPermission(
            context,
        StringDecoder.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context,
        StringDecoder.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED
    }
    fun isTertiaryGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
        StringDecoder.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED
    }
    fun shouldShowTertiaryRationale(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
        StringDecoder.decode("", "")
        )
    }

    /**
     * The tertiary and quaternary flags are only read and written here. No shouldRequest method in
     * this object combines them with a grant check.
     */
    fun isTertiaryAsked(): Boolean {
        return AppPreferences.getInstance().getBoolean(
            tertiaryRequestKey,
            false
        )
    }
    fun markTertiaryAsked() {
        AppPreferences.getInstance().putBoolean(tertiaryRequestKey, true)
    }

    fun isQuaternaryAsked(): Boolean {
        return AppPreferences.getInstance().getBoolean(
            quaternaryRequestKey,
            false
        )
    }
    fun markQuaternaryAsked() {
        AppPreferences.getInstance().putBoolean(quaternaryRequestKey, true)
    }
    // Always treated as granted from Android 10 (API 29) on.
    fun isLegacyGranted(context: Context): Boolean {
        // From API 29 the system is not consulted at all, so shouldRequestLegacy also returns
        // false on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }

        return ContextCompat.checkSelfPermission(
            context,
        StringDecoder.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED

    }

    fun shouldRequestLegacy(activity: Activity): Boolean {
        val shouldShowLegacyRationale: Boolean = shouldShowPrimaryRationale(activity)
        // For example, on API 28 with the permission denied, no rationale and the legacy flag set,
        // the result is !false && !false && true = true. On API 29 the first term is already
        // false, so the result is false.
        return !isLegacyGranted(activity) && !shouldShowLegacyRationale && isLegacyAsked()
    }

    fun isLegacyAsked(): Boolean {
        return AppPreferences.getInstance().getBoolean(
            legacyRequestKey,
            false
        )
    }
    fun markLegacyAsked() {
        AppPreferences.getInstance().putBoolean(legacyRequestKey, true)
    }

    fun shouldShowRationale(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
        StringDecoder.decode("", "")
        )
    }

    fun showPermissionDialog(context: Context, perm: String) {
        // perm fills the format argument of the string resource and is also used as the dialog
        // title.
        val permissionNeedMsg: String = context.resources
            .getString(R.string.BBppp8p838p,perm)
        // The dialog uses the platform Material dialog theme rather than the context's own theme.
        val dialogBuilder = AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog)
        dialogBuilder
            .setTitle(perm)
            .setMessage(permissionNeedMsg)
            .setPositiveButton(
                StringDecoder.decode("", ""), PermissionDialogPositiveListener(context)
            )
            .setNegativeButton(
                StringDecoder.decode("", ""), PermissionDialogNegativeListener()
            )
        // The dialog is created and shown here and not returned, so callers get no handle to it.
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * These keys are computed once, when the object is first accessed, and are shared by every
     * mark and is-asked method.
     */
    val primaryRequestKey = StringDecoder.decode("", "")
    val legacyRequestKey = StringDecoder.decode("", "")
    val secondaryRequestKey = StringDecoder.decode("", "")
    val tertiaryRequestKey = StringDecoder.decode("", "")
    val quaternaryRequestKey = StringDecoder.decode("", "")
    /**
     * This listener holds the Context given to showPermissionDialog for as long as the dialog
     * lives, and passes it to Preferences.openAppSettings on click.
     */
    class PermissionDialogPositiveListener(val context: Context) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            Preferences.openAppSettings(context)
        }
    }

    class PermissionDialogNegativeListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // The ?. operator skips dismiss when the interface passes a null dialog.
            dialog?.dismiss()
        }
    }

    /**
     * Setting both of these flags arms the two checks that shouldRequestPermission reads. The
     * secondary, tertiary and quaternary flags are left unchanged.
     */
    fun markInitialRequestsAsked() {
        markPrimaryAsked()
        markLegacyAsked()
    }
}

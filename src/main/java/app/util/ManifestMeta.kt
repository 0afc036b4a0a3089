package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

fun getMetaData(ctx: Context?, key: String?): String? {
    var bundle: Bundle?
    var value: String? = null
    // Check that there is a context and the key is not empty
    if (ctx != null && !TextUtils.isEmpty(key)) {
        try {
            // Get the package manager and application info for the given context
            val pm = ctx.packageManager
            if (pm != null) {
                val ai = pm.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)

                // Get the metadata bundle from the application info
                bundle = ai.metaData

                // Check if the bundle is not null
                if (bundle != null) {
                    // Get the value associated with the provided key from the bundle
                    value = bundle.getString(key)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Print the stack trace if there's an exception
            e.printStackTrace()
        }
    }

    // Return the retrieved value (may be null if not found)
    return value
}

fun String?.valueOrDefault(defaultValue: String): String {
    return if (this.isNullOrEmpty()) defaultValue else this
}

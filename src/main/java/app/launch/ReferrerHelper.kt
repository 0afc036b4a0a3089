/*
 * Maps the device manufacturer to a brand string, checks whether a referrer's host matches it, and
 * starts an activity through an intent built from the package name. getManufacturerBrand compares
 * the lowercased Build.MANUFACTURER against four decoded names. It returns the matching decoded
 * brand, or null when none match.
 */
package app.launch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.text.StringDecoder

object ReferrerHelper {
    val instance: ReferrerHelper get() = this

    fun getManufacturerBrand(): String? {
        val manufacturer = Build.MANUFACTURER
        when (manufacturer.lowercase()) {
            StringDecoder.decode(
                "",
                ""
            ) -> return StringDecoder.decode(
                "",
                ""
            )

            StringDecoder.decode(
                "",
                ""
            ) -> return StringDecoder.decode(
                "",
                ""
            )

            StringDecoder.decode(
                "",
                ""
            ) -> return StringDecoder.decode(
                "",
                ""
            )

            StringDecoder.decode(
                "",
                ""
            ) -> return StringDecoder.decode(
                "",
                ""
            )
        }
        return null
    }


    fun isReferrerFromManufacturer(referrer: Uri?): Boolean {
        // A null referrer or host returns false before the comparison, so a null brand from an
        // unlisted manufacturer never counts as a match.
        return referrer?.host != null && referrer.host == getManufacturerBrand()
    }


    fun startLaunchIntent(context: Context, startReference: String?) {
        val intent = Intent(context.packageName + StringDecoder.decode(
            "",
            ""
        ))
        intent.addCategory(StringDecoder.decode(
            "",
            ""
        ))

        if (startReference != null) {
            intent.putExtra(StringDecoder.decode(
                "",
                ""
            ), startReference)
        }
        // Required because the context may not be an activity, and starting from a non-activity
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(intent)
    }
}

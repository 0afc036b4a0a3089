// Stands for PictureSelector's ActivityCompatHelper (assertValidRequest) under the obfuscated name the app bundles.
package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextChecker {
    /** False for a missing context and for an Activity (or a wrapper of one) that is finishing or destroyed. */
    fun isValid(context: Context?): Boolean = when (context) {
        null -> false
        is Activity -> !context.isFinishing && !context.isDestroyed
        is ContextWrapper -> context.baseContext !is Activity || isValid(context.baseContext)
        else -> true
    }
}

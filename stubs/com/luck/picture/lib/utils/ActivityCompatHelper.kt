// Stands for PictureSelector's ActivityCompatHelper (com.luck.picture.lib.utils).
package com.luck.picture.lib.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityCompatHelper {
    /** False for a missing context and for an Activity (or a wrapper of one) that is finishing or destroyed. */
    fun assertValidRequest(context: Context?): Boolean = when (context) {
        null -> false
        is Activity -> !context.isFinishing && !context.isDestroyed
        is ContextWrapper -> context.baseContext !is Activity || assertValidRequest(context.baseContext)
        else -> true
    }
}

/*
 * Shows short toasts from any code through the application context kept by AppContextHolder. Until
 * that holder is set, both show calls do nothing.
 */
package app.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import app.util.AppContextHolder

/** Short toasts on the app context. Also called as MessageHelper.showMessage and Context.showToast. */
object ToastUtils {
    fun show(message: String) {
        AppContextHolder.context?.showToast(message)
    }

    fun show(@StringRes resId: Int) {
        // The resource is resolved through the same app context.
        AppContextHolder.context?.let { it.showToast(it.getString(resId)) }
    }

    fun showMessage(message: String) = show(message)
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

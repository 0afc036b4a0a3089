/*
 * Wraps window and status-bar calls for activities, with Activity extension forms at the end.
 * Every appearance change ends in setStatusBarLight. setStatusBarColor adds the bar color on top
 * of it, and enableEdgeToEdge adds drawing under the bar. The many alias methods exist only so
 * callers can use their own names; each one forwards unchanged.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.core.view.WindowCompat

/** Status-bar and window helpers. */
object SystemBars {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Reads the platform's own status_bar_height dimen. getIdentifier gives 0 when it is
        // missing, and the height is then 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun statusBarHeight(activity: Activity): Int = getStatusBarHeight(activity)

    // 设置状态栏文字为深色（light = true）或浅色
    fun setStatusBarLight(activity: Activity, light: Boolean) {
        // true gives dark icons and text, meant for a light bar background.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    fun setStatusBarColor(activity: Activity, color: Int, light: Boolean) {
        activity.window.statusBarColor = color
        setStatusBarLight(activity, light)
    }

    // 内容延伸到透明状态栏下
    fun enableEdgeToEdge(activity: Activity, light: Boolean) {
        // Decor fitting must be off for content to draw under the bar. The transparent color then
        // lets that content show through.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        setStatusBarColor(activity, Color.TRANSPARENT, light)
    }

    fun setFullScreen(activity: Activity, light: Boolean) = enableEdgeToEdge(activity, light)

    /**
     * Only sets the result code; the activity is not finished here.
     */
    fun setActivityResult(activity: Activity, resultCode: Int) = activity.setResult(resultCode)

    // The light-status-bar call under the names the dialogs and screens use
    fun setStatusBarLightMode(activity: Activity, light: Boolean) = setStatusBarLight(activity, light)
    /**
     * Whatever the name, each of these only sets the status-bar icon appearance, nothing else
     * about the window or the activity.
     */
    fun configure(activity: Activity, light: Boolean) = setStatusBarLight(activity, light)
    fun applyWindowFlags(activity: Activity, light: Boolean) = setStatusBarLight(activity, light)
    fun refresh(activity: Activity, light: Boolean) = setStatusBarLight(activity, light)
    fun setReady(activity: Activity, light: Boolean) = setStatusBarLight(activity, light)
    fun setActive(activity: Activity, light: Boolean) = setStatusBarLight(activity, light)
    fun markActivityResumed(activity: Activity, light: Boolean) = setStatusBarLight(activity, light)
}

/**
 * The extension forms take the activity as receiver.
 */
fun Activity.getStatusBarHeight(): Int = SystemBars.getStatusBarHeight(this)

fun Activity.setStatusBar(statusBarColor: Int, isLightSB: Boolean) =
    SystemBars.setStatusBarColor(this, statusBarColor, isLightSB)

fun Activity.setLightStatusBar(light: Boolean) = SystemBars.setStatusBarLight(this, light)

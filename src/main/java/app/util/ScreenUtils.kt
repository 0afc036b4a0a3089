/*
 * Gives the screen width under other names; every method forwards to Preferences.getScreenWidth.
 */
package app.util

import android.content.Context

/** Screen width under the names the files use (ScreenUtils, ScreenMetrics, DisplayUtils); see [Preferences.getScreenWidth]. */
object ScreenUtils {
    val instance: ScreenUtils get() = this

    fun getScreenWidth(context: Context): Int = Preferences.getScreenWidth(context)

    fun screenWidth(context: Context): Int = getScreenWidth(context)

    fun width(context: Context): Int = getScreenWidth(context)
}

/*
 * Keeps the application context in a process-wide field, so code with no context can still reach
 * resources or show toasts.
 */
package app.util

import android.app.Application
import android.content.Context
import ads.core.ActivityLifecycleTracker

/** The application context for code that has none at hand. The Application calls [init] first thing in onCreate. */
object AppContextHolder {
    var context: Context? = null
    val appContext: Context? get() = context
    /** `AppHolder.App` where this holder is imported as `AppHolder`. */
    @get:JvmName("holder") val App: AppContextHolder get() = this

    fun getInstance(): AppContextHolder = this
    /**
     * get and getContext throw NullPointerException before init runs; context and appContext give
     * null instead.
     */
    fun get(): Context = context!!
    @JvmName("requireContext")
    fun getContext(): Context = context!!

    /** Keeps the application context and starts tracking the current activity. */
    @JvmStatic
    fun init(application: Application) {
        // The application context, not an activity, so keeping it does not hold a screen alive.
        // The tracker then gets callbacks for activities created after this point.
        context = application.applicationContext
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.instance)
    }
}

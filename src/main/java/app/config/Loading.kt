/*
 * Refreshes the app config in a main-thread coroutine and, when asked, shows the current screen's
 * loading view until the refresh returns.
 */
package app.config

import ads.core.ActivityLifecycleTracker
import app.adapter.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Renews the config ([AppConfig.refreshConfig] with [refresh]); with [showDialog] the current screen shows its loading view meanwhile. */
fun AppConfig.showLoading(refresh: Boolean, showDialog: Boolean = true) {
    // Taken before the launch so the same screen that showed the loading view also hides it. It is
    // null when no screen is tracked or the screen is not a BaseActivity; then nothing is shown.
    val activity = ActivityLifecycleTracker.instance.currentActivity as? BaseActivity
    if (showDialog) activity?.showLoading()
    GlobalScope.launch(Dispatchers.Main) {
        refreshConfig(refresh)
        if (showDialog) activity?.hideLoading()
    }
}

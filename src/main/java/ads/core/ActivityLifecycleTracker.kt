/*
 * Forwards activity lifecycle events to an optional ActivityCallback while tracking the most
 * recently started activity and the total time activities spent between start and stop. Start
 * times sit in a map keyed by activity, filled on start and drained on stop.
 */
package ads.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity 生命周期跟踪器
 *
 * 监听 Activity 生命周期回调，跟踪当前前台 Activity，
 * 同时累计前台驻留时间。
 */
class ActivityLifecycleTracker(
    /** Activity 生命周期回调扩展接口 */
    private val callback: ActivityCallback? = null
) : Application.ActivityLifecycleCallbacks {

    /**
     * 当前前台 Activity
     * 在 onActivityStarted 时更新，该 Activity 销毁时置空
     */
    var currentActivity: Activity? = null
        private set

    /** 累计前台驻留时长（毫秒） */
    var foregroundDuration: Long = 0
        private set

    /** 各个已启动 Activity 的 onActivityStarted 时间戳 */
    private val startTimes = HashMap<Activity, Long>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        callback?.onActivityCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Reference comparison, so destroying any other activity leaves the current one in place.
        if (currentActivity === activity) currentActivity = null
        callback?.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        callback?.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        callback?.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // 无需处理
    }

    override fun onActivityStarted(activity: Activity) {
        startTimes[activity] = System.currentTimeMillis()
        // Stopping does not clear this; only destruction of this same activity does.
        currentActivity = activity
        callback?.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // With no recorded start nothing is added; e.g. started at 1000 ms and stopped at 4500 ms
        // adds 3500 to the total.
        startTimes.remove(activity)?.let { foregroundDuration += System.currentTimeMillis() - it }
        callback?.onActivityStopped(activity)
    }

    /** The current activity under its other name. */
    val activity: Activity? get() = currentActivity

    /** The app-wide tracker, registered by [app.util.AppContextHolder.init]. */
    object ActivityHolder { fun get() = instance }

    companion object {
        /**
         * Shared tracker built with no callback, so it forwards nothing.
         */
        @JvmField val instance = ActivityLifecycleTracker()
        @JvmStatic fun getInstance() = instance
    }
}

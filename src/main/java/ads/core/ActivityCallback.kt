package ads.core

import android.app.Activity

/**
 * Activity 生命周期回调扩展接口
 *
 * 允许外部模块在 Activity 生命周期事件中注入自定义逻辑。
 */
open class ActivityCallback {

    /**
     * Activity 创建回调
     * @param activity 目标 Activity
     */
    open fun onActivityCreated(activity: Activity) {}

    /**
     * Activity 销毁回调
     * @param activity 目标 Activity
     */
    open fun onActivityDestroyed(activity: Activity) {}

    /**
     * Activity 暂停回调
     * @param activity 目标 Activity
     */
    open fun onActivityPaused(activity: Activity) {}

    /**
     * Activity 恢复回调
     * @param activity 目标 Activity
     */
    open fun onActivityResumed(activity: Activity) {}

    /**
     * Activity 启动回调
     * @param activity 目标 Activity
     */
    open fun onActivityStarted(activity: Activity) {}

    /**
     * Activity 停止回调
     * @param activity 目标 Activity
     */
    open fun onActivityStopped(activity: Activity) {}
}

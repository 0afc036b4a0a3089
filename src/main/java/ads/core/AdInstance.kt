/*
 * Contract for an ad: a type code, load, show into a parent view with an optional listener,
 * destroy, and a millisecond timestamp.
 */
package ads.core

import android.app.Activity
import android.view.ViewGroup

/**
 * 廣告實例
 */
interface AdInstance {
    fun getType(): Int
    fun show(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    )

    fun load()

    fun destroy()


    /**
     * 時間戳（毫秒）
     */
    val timestamp: Long
}

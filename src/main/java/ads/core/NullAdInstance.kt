/*
 * Null-object ad whose methods do nothing; it reports the unknown type and a zero timestamp.
 */
package ads.core

import android.app.Activity
import android.view.ViewGroup

/**
 * 空广告实例
 */
class NullAdInstance : AdInstance {
    override fun getType(): Int = AdTypeDef.TYPE_UNKNOWN

    override fun show(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        // 什么都不做
    }

    override fun load() {
        // 什么都不做
    }

    override fun destroy() {
        // 什么都不做
    }

    /**
     * A fixed zero, so it never reflects a creation time.
     */
    override val timestamp: Long
        get() = 0L
}

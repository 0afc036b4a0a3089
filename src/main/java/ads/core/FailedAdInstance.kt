/*
 * Placeholder ad that carries a failed load's ApiError. Its show, load and destroy do nothing, and
 * its timestamp records when it was built.
 */
package ads.core

import ads.error.ApiError
import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import app.text.StringDecoder

/**
 * 失败广告实例
 * 包装失败的广告错误信息，并记录创建时的时间戳
 */
class FailedAdInstance(
    val adError: ApiError
) : AdInstance {
    /**
     * Uses elapsedRealtime, which counts milliseconds since boot, so it compares only with other
     * elapsedRealtime values and not with wall-clock time.
     */
    private val createdAt: Long = SystemClock.elapsedRealtime()

    /**
     * Reports the native type whatever kind of ad failed.
     */
    override fun getType(): Int = AdTypeDef.TYPE_NATIVE

    override fun show(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        // 什么都不做
    }

    override fun load() {
        // 什么都不做，这是个错误实例
    }

    /**
     * 获取加载时间
     */
    fun getLoadTime(): Long = timestamp

    override val timestamp: Long
        get() = createdAt

    override fun destroy() {
        // 什么都不做
    }

    override fun toString(): String =
        "${StringDecoder.decode("", "")}${adError.errorCode}${StringDecoder.decode("", "")}${adError.errorMessage}"
}

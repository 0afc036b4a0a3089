/*
 * Checks three ad report identifiers for null, throwing a NullPointerException on the first null
 * one, with a decoded text passed as each check's name; report and validate forward the same nine
 * arguments unchanged.
 */
package ads.core

import app.text.StringLookup
import kotlin.jvm.internal.Intrinsics

/**
 * 广告参数校验器
 */
object AdParamValidator {

    /**
     * 依次校验 [uuid]、[adId]、[requestId] 非空，
     * 每项的异常信息由其前面两个参数解码得到。
     */
    @JvmStatic
    fun validateParams(uuidText: String, uuidKey: String, uuid: String?, adIdText: String,
                       adIdKey: String, adId: String?, requestIdText: String,
                       requestIdKey: String, requestId: String?) {
        // Checks stop at the first null in the order uuid, adId, requestId, so later values are
        // not examined and no decoding happens for them.
        Intrinsics.checkNotNullParameter(uuid, StringLookup.decode(uuidText, uuidKey))
        Intrinsics.checkNotNullParameter(adId, StringLookup.decode(adIdText, adIdKey))
        Intrinsics.checkNotNullParameter(requestId, StringLookup.decode(requestIdText, requestIdKey))
    }

    /** [validateParams] under the names the wallet listeners and the coin reward dialog call. */
    @JvmStatic
    fun report(uuidText: String, uuidKey: String, uuid: String?, adIdText: String, adIdKey: String,
               adId: String?, requestIdText: String, requestIdKey: String, requestId: String?) =
        validateParams(uuidText, uuidKey, uuid, adIdText, adIdKey, adId, requestIdText, requestIdKey, requestId)

    /**
     * Same forwarding as report, with identical argument order.
     */
    @JvmStatic
    fun validate(uuidText: String, uuidKey: String, uuid: String?, adIdText: String, adIdKey: String,
                 adId: String?, requestIdText: String, requestIdKey: String, requestId: String?) =
        validateParams(uuidText, uuidKey, uuid, adIdText, adIdKey, adId, requestIdText, requestIdKey, requestId)
}

package ads.core

import app.text.StringLookup
import kotlin.jvm.internal.Intrinsics

/**
 * 广告参数校验器
 */
object AdParamValidator {

    /**
     * 依次校验 [adType]、[groupId]、[adTaskId] 非空，
     * 每项的异常信息由其前面两个参数解码得到。
     */
    @JvmStatic
    fun validateParams(accountId: String, source: String, adType: String?, placementId: String,
                       serviceId: String, groupId: String?, callerId: String,
                       strategyId: String, adTaskId: String?) {
        Intrinsics.checkNotNullParameter(adType, StringLookup.decode(accountId, source))
        Intrinsics.checkNotNullParameter(groupId, StringLookup.decode(placementId, serviceId))
        Intrinsics.checkNotNullParameter(adTaskId, StringLookup.decode(callerId, strategyId))
    }

    /** [validateParams] under the names the wallet listeners and the coin reward dialog call. */
    @JvmStatic
    fun report(accountId: String, source: String, adType: String?, placementId: String, serviceId: String,
               groupId: String?, callerId: String, strategyId: String, adTaskId: String?) =
        validateParams(accountId, source, adType, placementId, serviceId, groupId, callerId, strategyId, adTaskId)

    @JvmStatic
    fun validate(accountId: String, source: String, adType: String?, placementId: String, serviceId: String,
                 groupId: String?, callerId: String, strategyId: String, adTaskId: String?) =
        validateParams(accountId, source, adType, placementId, serviceId, groupId, callerId, strategyId, adTaskId)
}

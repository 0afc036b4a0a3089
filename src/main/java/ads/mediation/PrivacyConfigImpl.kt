/*
 * Supplies the mediation SDK with the IMEI and OAID read from AdConfigHolder on each call, and no
 * GAID.
 */
package ads.mediation

import app.context.AdConfigHolder
import com.anythink.core.api.ATPrivacyConfig

/**
 * 指定接口方式获取 Device ID（IMEI, OAID, 和 GAID）
 */
class PrivacyConfigImpl : ATPrivacyConfig {
    override fun getDevImei(): String {
        return AdConfigHolder.config.deviceInfo.imei
    }

    override fun getDevOaid(): String {
        return AdConfigHolder.config.deviceInfo.oaid
    }

    override fun getDevGaid(): String {
        return ""
    }
}

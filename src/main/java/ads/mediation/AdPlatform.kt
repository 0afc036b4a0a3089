/*
 * Translates the mediation SDK's network firm id on an ad info into this app's own platform values
 * through a fixed firm-id-to-config table in PlatformConfigs.
 */
package ads.mediation

import app.config.PlatformConfigs
import com.anythink.core.api.ATAdInfo

/**获取聚合后广告平台的ID*/
fun ATAdInfo?.getNetworkName() = when (this?.networkFirmId) {
    // A null ad info, an unlisted firm id or a config without an app id all give an empty string.
    15 -> PlatformConfigs.getPlatformConfig(1)?.platformAppId
    8 -> PlatformConfigs.getPlatformConfig(2)?.platformAppId
    22 -> PlatformConfigs.getPlatformConfig(3)?.platformAppId
    else -> ""
} ?: ""

/** [mapFirmId] in the form that takes the ad info as its first argument. */
@JvmName("mapFirmIdOf") fun mapFirmId(atAdInfo: ATAdInfo?, type: Int?) = atAdInfo.mapFirmId(type)

/**映射聚合后广告平台的ID*/
fun ATAdInfo?.mapFirmId(type: Int? = 0): Int {
    // Unlisted ids fall back to type, so firm id 99 with type 7 gives 7 and a null type gives 0; a
    // listed id whose config is missing throws.
    return when (this?.networkFirmId) {
        15 -> PlatformConfigs.getPlatformConfig(1)!!.platformId
        8 -> PlatformConfigs.getPlatformConfig(2)!!.platformId
        22 -> PlatformConfigs.getPlatformConfig(3)!!.platformId
        2 -> PlatformConfigs.getPlatformConfig(8)!!.platformId
        6 -> PlatformConfigs.getPlatformConfig(6)!!.platformId
        28 -> PlatformConfigs.getPlatformConfig(5)!!.platformId
        35 -> PlatformConfigs.getPlatformConfig(1000)!!.platformId
        101603, 101483 -> PlatformConfigs.getPlatformConfig(1001)!!.platformId
        29 -> PlatformConfigs.getPlatformConfig(7)!!.platformId
        else -> type ?: 0
    }
}

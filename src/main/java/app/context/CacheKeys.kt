package app.context

import app.config.PlatformConfigs

/** The SDK app id of a loader's platform. */
object CacheKeys {
    @JvmStatic
    fun getInstance() = this


    fun buildKey(platformId: Int): String? = PlatformConfigs.getPlatformConfig(platformId)?.platformAppId
}

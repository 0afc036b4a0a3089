/*
 * Builds a PlatformConfig for a platform id by taking its app id from the ad config that AdManager
 * last loaded; get, create and find are all aliases of the same lookup.
 */
package app.config

import app.context.AdManager

/** Platform id → its SDK app id, as the ad config's platformInfo gives it. */
object PlatformConfigs {
    @JvmStatic
    fun getPlatformConfig(platformId: Int?): PlatformConfig? =
        platformId?.let { PlatformConfig(it, AdManager.instance.adConfig?.platformInfo?.get(it)) }

    fun get(platformId: Int?) = getPlatformConfig(platformId)
    fun create(platformId: Int?) = getPlatformConfig(platformId)
    fun find(platformId: Int?) = getPlatformConfig(platformId)

    /** `ConfigRegistry.Holder` where this object is imported under that name. */
    val Holder: PlatformConfigs get() = this
}

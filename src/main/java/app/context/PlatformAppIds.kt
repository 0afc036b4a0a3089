/*
 * Gives a platform's SDK app id through PlatformConfigs, or null when no app id is known.
 */
package app.context

import app.config.PlatformConfigs

/** The SDK app id of a loader's platform. */
object PlatformAppIds {
    @JvmStatic
    fun getInstance() = this


    fun appIdOf(platformId: Int): String? = PlatformConfigs.getPlatformConfig(platformId)?.platformAppId
}

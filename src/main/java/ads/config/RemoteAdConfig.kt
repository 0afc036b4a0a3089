/*
 * Answers whether ad loading should be held back; this is true exactly when the remote ad config
 * is not enabled.
 */
package ads.config

import app.context.AdConfigHolder

/** The remote ad switch: ads are held back while the ad config the backend sent is disabled. */
object RemoteAdConfig {
    fun disableAdLoadingBasedOnRemoteConfig() = !AdConfigHolder.instance.config.isEnabled
}

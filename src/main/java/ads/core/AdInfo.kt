/*
 * Describes an ad to the platform loaders and adds three read-only views on its fields.
 */
package ads.core

import app.config.PlatformConfig

/**
 * One ad of a slot's waterfall, as the platform loaders build it: [adType] is the slot, [responseCode] the ad
 * format (100 draw, 200 reward, 300 interstitial, 400 native, 500 banner, 600 feed), [platformAdId] the
 * platform's ad unit (the GDT posId and the Kuaishou position id), [price] the configured price.
 */
data class AdInfo(
    val adType: Int,
    val responseCode: Int?,
    val platformConfig: PlatformConfig?,
    val platformAdId: String?,
    val price: Int = 0,
    val configJson: String? = null,
    val width: Int = 0,
    val height: Int = 0,
) {
    /**
     * Gives 0 when there is no platform config.
     */
    val platformId: Int get() = platformConfig?.platformId ?: 0
    /**
     * Gives the ad unit id, or "" when there is none.
     */
    val appId: String get() = platformAdId ?: ""
    /**
     * The raw ad unit id, null included.
     */
    val positionId: String? get() = platformAdId
}

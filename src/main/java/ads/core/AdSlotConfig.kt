/*
 * Per-slot settings: a mutable slot id plus an optional platform config, flyweight id and model.
 */
package ads.core

import app.config.PlatformConfig

data class AdSlotConfig(
    var slotId: Int,
    val platformInfo: PlatformConfig?,
    val adFlyweightId: String?,
    val model: String?
)

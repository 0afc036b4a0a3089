/*
 * One ad slot's id, name, switch, time, and three optional ad configs.
 */
package ads.config2

data class AdSlot(
    val slotId: Int,
    val slotName: String,
    val enable: Int,
    val globalTime: Int,
    val biddingAd: BiddingConfig?,
    val priceAd: ParallelConfig?,
    val bottomAd: WaterfallConfig?
)

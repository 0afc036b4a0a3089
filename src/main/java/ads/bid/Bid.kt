package ads.bid

/**
 * A bid for an ad slot.
 */
data class Bid(
        val uuid: String,
        val slotId: Int,
        val platformId: Int,
        val adId: String,
        val price: Int
)

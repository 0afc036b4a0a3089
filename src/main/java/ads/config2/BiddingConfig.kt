/*
 * Immutable value holding a bidding time and a waterfall list, either of which, list or entries,
 * may be null.
 */
package ads.config2

data class BiddingConfig(
    val biddingTime: Int,
    val waterfall: List<AdModel?>?,
)

/*
 * Immutable value pairing parallel size and time with a waterfall; the list and its entries may be
 * null.
 */
package ads.config2

data class ParallelConfig(
    val parallelSize: Int,
    val parallelTime: Int,
    val waterfall: List<AdModel?>?,
)

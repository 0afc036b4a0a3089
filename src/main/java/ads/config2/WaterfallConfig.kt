/*
 * Immutable value wrapping just a waterfall list, where the list and each entry may be null.
 */
package ads.config2

data class WaterfallConfig(
    val waterfall: List<AdModel?>?,
)

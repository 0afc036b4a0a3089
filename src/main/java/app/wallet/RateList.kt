/*
 * Holds the ordered rate tiers that parseRateList builds.
 */
package app.wallet

data class RateList(val tiers: List<RateTier>)

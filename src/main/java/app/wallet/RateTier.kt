/*
 * Holds one tier's level, count and rate, with the rate kept as text.
 */
package app.wallet

data class RateTier(val level: Int, val count: Int, val rate: String)

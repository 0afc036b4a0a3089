/*
 * Holds the insurances parsed from one JSON array, with unparseable elements dropped.
 */
package app.coinreward

data class InsuranceList(
    val insurances: List<Insurance>
)

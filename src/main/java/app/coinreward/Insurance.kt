/*
 * Mutable record holding one insurance entry's five fields as strings.
 */
package app.coinreward

data class Insurance(
    var insuranceType: String,
    var insuranceName: String,
    var insuranceCost: String,
    var insuranceSt: String,
    var insuranceEt: String
)

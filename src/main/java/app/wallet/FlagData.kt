/*
 * Holds a single flag string as an immutable value with generated equality.
 */
package app.wallet

data class FlagData(
    val flag: String
)

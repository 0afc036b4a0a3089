/*
 * Wraps a single non-null flag string as an immutable value.
 */
package app.wallet

data class WalletTag(
    val flag: String
)

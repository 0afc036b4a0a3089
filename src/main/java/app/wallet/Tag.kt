/*
 * A tag that carries only a name; equality compares that name.
 */
package app.wallet

data class Tag(val name: String)

/*
 * A plain value row: an id, an amount kept as text and an optional tag.
 */
package app.wallet

data class Entry(val id: Int, val amount: String, val tag: Tag?)

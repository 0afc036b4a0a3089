/*
 * One draw-grid cell: its cash amount and whether it is enabled.
 */
package app.rating.picker

data class CashSlot(val cashNum: Int, val enable: Boolean)

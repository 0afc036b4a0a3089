/*
 * A single-method listener that receives the tapped row's item, typed by the list's item type.
 */
package base

/** Told which row of a BaseAdapter list was tapped. */
interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}

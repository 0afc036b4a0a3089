/*
 * Callback interface that passes a single changed index to its listener.
 */
package app.flop

interface IndexListener {
    fun onIndexChanged(index: Int)
}

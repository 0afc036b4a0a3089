/*
 * Single-method callback interface through which one boolean flag is reported.
 */
package app.callback

interface FirstChangedListener {
    fun onFirstChanged(isFirst: Boolean)
}

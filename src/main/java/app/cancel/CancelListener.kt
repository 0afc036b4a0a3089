/*
 * Callback the cancel dialog calls when its cancel button is tapped.
 */
package app.cancel

interface CancelListener {
    fun onCancel()
}

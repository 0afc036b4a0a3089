/*
 * Implementers must supply onPositive and onNegative; onClose and onRetry fall through default
 * chains that end in empty bodies.
 */
package app.cancel

interface DialogActions {
    fun onPositive()

    fun onNegative()

    fun onClose() = onCancelled()

    fun onRetry() = onNeutral()

    // The names implementers give the same two callbacks.
    fun onCancelled() = onDismissed()

    fun onDismissed() {}

    fun onNeutral() {}

    object ActionHelper {
        fun attach(dialogActions: DialogActions) {}

        fun detach(dialogActions: DialogActions) {}
    }
}

package app.cancel

interface DialogActions {
    fun onPositive()

    fun onNegative()

    fun onClose() = onDismiss2()

    fun onRetry() = onNeutral()

    // The names implementers give the same two callbacks.
    fun onDismiss2() = onDismissed()

    fun onDismissed() {}

    fun onNeutral() {}

    object ActionHelper {
        fun attach(dialogActions: DialogActions) {}

        fun detach(dialogActions: DialogActions) {}
    }
}

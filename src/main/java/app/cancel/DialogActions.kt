package app.cancel

interface DialogActions {
    fun onPositive()

    fun onNegative()

    fun onClose()

    fun onRetry()

    object ActionHelper {
        fun attach(dialogActions: DialogActions) {}

        fun detach(dialogActions: DialogActions) {}
    }
}

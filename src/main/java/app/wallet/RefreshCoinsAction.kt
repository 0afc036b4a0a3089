/*
 * Holds small wallet helpers: a refresh that writes the backend's coin count into the shared
 * balance flow, an alias for the widget class, and a layout manager that logs an index error
 * during layout instead of throwing it.
 */
package app.wallet

import app.cancel.UserSession
import app.cancel.refreshUserInfo

/** The sync button under the 7-day progress: the user and the coin balance are read again from the backend. */
object RefreshCoinsAction {
    /**
     * The balance changes only when the callback runs; until then readers keep seeing the old
     * value.
     */
    fun invoke() = UserSession.refreshUserInfo { coins -> ProgressTracker.progress.value = coins }
}

/** The widget the coin-task dialog pins is the wallet widget. */
typealias CoinWidgetProvider = WidgetProvider

/** The recycler layout of the coin-task list, which ignores the inconsistency crash of a list changed mid-layout. */
class DoNotKillLinearManager(context: android.content.Context) : androidx.recyclerview.widget.LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: androidx.recyclerview.widget.RecyclerView.Recycler?, state: androidx.recyclerview.widget.RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The error is logged with its stack trace and is not rethrown.
            android.util.Log.w("DoNotKillLinearManager", e)
        }
    }
}

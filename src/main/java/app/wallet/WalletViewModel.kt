/*
 * Exposes the shared balance and tier flows by reference, refreshes the balance through
 * RefreshCoinsAction, and turns a withdraw tap into a LiveData event.
 */
package app.wallet

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.adapter.AdViewModel

/** The wallet screen's balance and tiers, its refresh, and the withdraw tap as an event. */
class WalletViewModel(application: Application) : AdViewModel(application) {
    val balance get() = ProgressTracker.balanceFlow
    val items get() = CoinRepository.itemFlow()
    val withdrawEvent = MutableLiveData<Unit>()

    fun refreshAll() = RefreshCoinsAction.invoke()
    /**
     * Must run on the main thread, as LiveData's value setter requires.
     */
    fun onWithdrawClick() { withdrawEvent.value = Unit }
}

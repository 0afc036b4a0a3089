/*
 * Keeps the withdraw tiers in one state flow that the screens observe, and picks the first tier
 * not yet done; its coin flow is ProgressTracker's balance.
 */
package app.wallet

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The withdraw tiers shown by the wallet screens: the rows of the last wallet reply, as tier configs. */
object CoinRepository {
    val instance: CoinRepository get() = this

    val items = MutableStateFlow<List<CoinConfig>>(emptyList())

    fun source() = this
    fun itemFlow(): StateFlow<List<CoinConfig>> = items
    fun coinFlow() = ProgressTracker.coinsFlow
    /**
     * Null when the list is empty or every tier is done.
     */
    fun getNextUncompletedItem() = items.value.firstOrNull { !it.isDone }
}

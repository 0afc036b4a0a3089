/*
 * Passes event.coinNum straight to the callback; the activity is not used.
 */
package app.reward

import androidx.fragment.app.FragmentActivity
import reward.CoinsRewardEvent

/** A coin dialog closed with the coins it granted (its event): the screen's callback is handed the coins. */
object RewardHandler {
    fun handle(activity: FragmentActivity, event: CoinsRewardEvent, callback: (Int) -> Unit) = callback(event.coinNum)
}

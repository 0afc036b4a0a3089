/*
 * Runs when the countdown ends. It hides the countdown text and, only if the close button is
 * clickable, performs a click on it.
 */
package reward.dialog

import app.time.Interval
import app.util.ViewUtils.setInvisible

class CountdownFinishAction(
    private val dialog: CoinRewardDialog
) : (Interval, Long) -> Unit {

    override fun invoke(interval: Interval, timeRemaining: Long) {
        setInvisible(dialog.binding.countdownText)
        dialog.binding.closeButton.takeIf { it.isClickable }?.performClick()
    }
}

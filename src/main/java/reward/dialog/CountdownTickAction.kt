/*
 * On each countdown tick, shows the seconds left as interval.end minus interval.count in
 * countdown_seconds. For example, end 5 and count 2 show 3.
 */
package reward.dialog

import app.time.Interval
import com.telrevo.mobile.ui.core.R

class CountdownTickAction(
    private val dialog: CoinRewardDialog
) : (Interval, Long) -> Unit {

    override fun invoke(interval: Interval, timeRemaining: Long) {
        dialog.binding.countdownText.text = dialog.getString(
            R.string.countdown_seconds,
            (interval.end - interval.count).toString()
        )
    }
}

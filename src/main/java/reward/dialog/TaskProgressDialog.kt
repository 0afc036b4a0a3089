package reward.dialog

import dialogs.DialogShower as AdLoadListener
import ads.loader.AdSlotManager
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.core.timer.Interval
import androidx.lifecycle.lifecycleScope
import app.ads.banner.ColorSpan
import app.text.StringDecoder
import app.util.setInvisible
import app.wallet.ProgressTracker
import com.telrevo.mobile.ui.core.R
import com.telrevo.mobile.ui.core.createCoinTaskDialog
import kotlinx.coroutines.delay

class TaskProgressDialog : RewardBaseDialog() {
    class NoOpClickSpan(color: Int) : ColorSpan(color) {
        override fun onClick(widget: View) = Unit
    }

    private inner class IntervalFinishHandler {
        operator fun invoke(interval: Interval, finishTick: Long) {
            peekBinding().countdownText.setInvisible()
            peekBinding().button.isClickable = false
            notifyHostAction()
            // The second and third parameters keep their default values.
            AdSlotManager.instanceLazy.loadAd(
                2000,
                owner = this@TaskProgressDialog,
                scope = lifecycleScope
            )
        }
    }

    private inner class IntervalTextUpdater {
        operator fun invoke(interval: Interval, tick: Long) {
            peekBinding().countdownText.text =
                getString(R.string.countdown_text, interval.end - interval.count)
        }
    }

    // Shows progress towards five completed tasks and how many are still left.
    private inner class ProgressUpdater {
        suspend fun refresh() {
            delay(100)
            val value = ProgressTracker.getCount()
            peekBinding().coinCount.progress = (value * 100) / 5
            peekBinding().progressText.text =
                getString(R.string.task_progress, value, 5)
            if (value >= 5) {
                peekBinding().tipText.text =
                    StringDecoder.decode("", "")
            } else {
                val left = 0.coerceAtLeast(5 - value)
                val spannable = SpannableString(
                    getString(R.string.tasks_remaining, left)
                )
                spannable.setSpan(
                    PrefixSpan(
                        Color.parseColor(
                            StringDecoder.decode("", "")
                        )
                    ),
                    2,
                    spannable.indexOf(
                        StringDecoder.decode("", "")
                    ),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    SuffixSpan(
                        Color.parseColor(
                            StringDecoder.decode("", "")
                        )
                    ),
                    spannable.indexOf(
                        StringDecoder.decode("", "")
                    ) + 3,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                peekBinding().tipText.text = spannable
            }
        }
    }

    private class SuffixSpan(color: Int) : ColorSpan(color) {
        override fun onClick(widget: View) = Unit
    }

    private class PrefixSpan(color: Int) : ColorSpan(color) {
        override fun onClick(widget: View) = Unit
    }

    private inner class CoinPurchaseTask(private val coinNum: Int) {
        fun run() {
            val palette = createCoinTaskDialog(coinNum).apply {
                setOnRewardListener(this@TaskProgressDialog.rewardListener)
                setPresenter(this@TaskProgressDialog.presenter)
            }
            dismissListener = null
            activity?.supportFragmentManager?.let {
                AdLoadListener.show(
                    "",
                    "",
                    it,
                    "",
                    "",
                    palette,
                    it,
                )
            }
            notifyHostAffirm()
            notifyHostClose()
            if (novice.not()) dismissAllowingStateLoss()
        }
    }

}

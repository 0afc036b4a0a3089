/*
 * A reward dialog that the user cannot cancel. It counts down four one-second ticks. When the
 * countdown ends, or the button is tapped, it hides the countdown, disables the button and
 * requests an ad, using this dialog as the load callback. A loaded ad is shown in adContainer, and
 * a failed load re-enables the button. The dialog also shows progress towards five tasks from
 * ProgressTracker and refreshes it on each TaskSlot event. An event whose position matches this
 * dialog's taskPosition opens a coin dialog and, outside the novice flow, closes this one.
 */
package reward.dialog

import dialogs.DialogShower
import ads.core.AdInstance
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.task.reward.TaskSlot
import eventbus.EventBus
import eventbus.EventChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reward.databinding.TaskProgressBinding
import java.util.concurrent.TimeUnit
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import app.time.Interval
import androidx.lifecycle.lifecycleScope
import app.ads.banner.ColorSpan
import app.text.StringDecoder
import app.util.setInvisible
import app.wallet.ProgressTracker
import com.telrevo.mobile.ui.core.R
import com.telrevo.mobile.ui.core.createCoinTaskDialog
import kotlinx.coroutines.delay

open class TaskProgressDialog : RewardBaseDialog<TaskProgressBinding>(), AdLoadCallback {

    /**
     * Falls back to false only when arguments is null, so a dialog built without newInstance
     * counts as non-novice.
     */
    val novice by lazy { arguments?.getBoolean(StringDecoder.decode("", "")) ?: false }

    /**
     * Compared with TaskSlot.position in the event observer. Being lazy, it is read only after
     * newInstance has set arguments.
     */
    private val taskPosition by lazy { arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "") }

    /**
     * Lazy, so setupViews and the button listener share one Interval: each tick rewrites the
     * countdown text and the finish callback starts the ad load.
     */
    val countdownTimer by lazy {
        Interval(4, 1, TimeUnit.SECONDS).apply {
            subscribe { IntervalTextUpdater()(this, it) }
            finish { IntervalFinishHandler()(this, it) }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TaskProgressBinding =
        TaskProgressBinding.inflate(inflater, container, false)

    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        isCancelable = false
        // The first progress refresh runs in a coroutine because refresh() suspends for its 100 ms
        // delay.
        lifecycleScope.launch { ProgressUpdater().refresh() }
        countdownTimer.start()
        // A tap skips the rest of the countdown and runs the same finish handler, passing the
        // timer's current count.
        peekBinding().button.setOnClickListener { IntervalFinishHandler()(countdownTimer, countdownTimer.count) }
        // TaskSlot events are handled on the main thread, and only while the dialog is at least
        // STARTED.
        EventBus.get(EventChannel::class.java).observeEvent(
            this, TaskSlot::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { it: TaskSlot ->
            lifecycleScope.launch { ProgressUpdater().refresh() }
            // Every event refreshes progress, but only a slot with this dialog's position pays out
            // its reward.
            if (it.position == taskPosition) rewardCoins(it.reward)
        }
    }

    /**
     * The host is notified before the ad is shown; without an attached activity the ad is not
     * shown at all.
     */
    override fun onAdLoaded(adFlyweight: AdInstance) {
        notifyHostAffirm()
        activity?.let { adFlyweight.show(it, peekBinding().adContainer, null) }
    }

    override fun onAdLoadFailed() {
        // Re-enabling the button lets a tap run the finish handler again, which retries the ad
        // load.
        peekBinding().button.isClickable = true
        notifyHostAffirm()
    }

    fun rewardCoins(coinNum: Int) = CoinRewardTask(coinNum).run()

    class NoOpClickSpan(color: Int) : ColorSpan(color) {
        override fun onClick(widget: View) = Unit
    }

    private inner class IntervalFinishHandler {
        operator fun invoke(interval: Interval, finishTick: Long) {
            peekBinding().countdownText.setInvisible()
            // Disabling the button blocks further taps from starting more ad loads while one is
            // pending.
            peekBinding().button.isClickable = false
            notifyHostAction()
            // The second and third parameters keep their default values.
            AdSlotManager.instanceLazy.loadAd(
                2000,
                callback = this@TaskProgressDialog,
                scope = lifecycleScope
            )
        }
    }

    private inner class IntervalTextUpdater {
        operator fun invoke(interval: Interval, tick: Long) {
            // Shows ticks left as end minus count; for example, if end is 4 and count is 1, the
            // text gets 3.
            peekBinding().countdownText.text =
                getString(R.string.countdown_text, interval.end - interval.count)
        }
    }

    // Shows progress towards five completed tasks and how many are still left.
    private inner class ProgressUpdater {
        suspend fun refresh() {
            delay(100)
            val value = ProgressTracker.getCount()
            // Integer percent of five tasks: 3 completed gives 300 / 5 = 60, and 1 gives 20.
            peekBinding().coinCount.progress = (value * 100) / 5
            peekBinding().progressText.text =
                getString(R.string.task_progress, value, 5)
            if (value >= 5) {
                peekBinding().tipText.text =
                    StringDecoder.decode("", "")
            } else {
                // In this branch value is below 5, so for any non-negative count left is between 1
                // and 5.
                val left = 0.coerceAtLeast(5 - value)
                val spannable = SpannableString(
                    getString(R.string.tasks_remaining, left)
                )
                // Colours the text from index 2 up to, but not including, the first occurrence of
                // the marker string.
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
                // The second colour runs from three characters past that same marker to the end of
                // the text.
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

    /**
     * Opens the coin dialog with this dialog's reward listener and presenter, so the reward is
     * handled by the same host objects.
     */
    private inner class CoinRewardTask(private val coinNum: Int) {
        fun run() {
            val coinDialog = createCoinTaskDialog(coinNum).apply {
                setOnRewardListener(this@TaskProgressDialog.rewardListener)
                setPresenter(this@TaskProgressDialog.presenter)
            }
            // dismissListener is cleared before this dialog may be dismissed below.
            dismissListener = null
            // Without an attached activity the coin dialog is skipped, but the host notifications
            // below are still sent.
            activity?.supportFragmentManager?.let {
                DialogShower.show(
                    "",
                    "",
                    it,
                    "",
                    "",
                    coinDialog,
                    it,
                )
            }
            notifyHostAffirm()
            notifyHostClose()
            // In the novice flow this dialog stays open after the coin dialog appears.
            if (novice.not()) dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Stores both values in arguments, where the lazy novice and taskPosition properties read
         * them later.
         */
        fun newInstance(taskPosition: String, novice: Boolean = false): TaskProgressDialog {
            return TaskProgressDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), taskPosition)
                    putBoolean(StringDecoder.decode("", ""), novice)
                }
            }
        }
    }
}

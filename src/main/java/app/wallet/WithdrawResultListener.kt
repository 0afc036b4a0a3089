/*
 * Handles the outcome of a withdrawal started for WidgetPinActivity, and every result first
 * reports a withdraw-result event. On SUCCESS it hides the progress indicator and shows a cash-out
 * dialog with the converted amount. If the selected item needs an ad, it also restarts
 * ProgressTracker and posts a TaskSlot and then an EmptyWalletHolder over the EventBus. Any other
 * code reports the result a second time, hides the progress indicator and logs an error.
 */
package app.wallet

import analytics.EventReporter
import app.task.reward.TaskSlot
import app.text.StringLookup
import app.util.AdEvent
import app.util.NumberFormatter
import com.telrevo.mobile.ui.core.createCashOutDialog
import app.config.AppConfig
import app.report.ErrorReporter
import eventbus.EventBus
import eventbus.EventChannel
import eventbus.EventPosts

class WithdrawResultListener(private val activity: WidgetPinActivity) : WithdrawResultCallback {
    override fun onResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: CoinConfig) {

        EventReporter.instance.reportWithdrawResult(StringLookup.resolve("", ""))

        if(withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
            activity.hideProgress()
            activity.apply {
                // The amount is divided by the exchange rate and formatted with 1; for example, an
                // amount of 500 at a rate of 100 passes 5 to NumberFormatter.format.
                createCashOutDialog(
                    NumberFormatter.format(withdrawItemData.amount / AppConfig.instance.exchangeConfig().getRate(), 1).toString(),
                ).show(supportFragmentManager, StringLookup.resolve("", ""))
            }

            // This uses the same fallback as WithdrawAdListener, where a selectedIndex of -1
            // selects item 0.
            if (activity.pinState.items[if (activity.pinState.selectedIndex == -1) 0 else activity.pinState.selectedIndex].needsAd)
            {
                ProgressTracker.instance.start()
                // The TaskSlot is sent over the channel before the EmptyWalletHolder is routed.
                val taskSlot = TaskSlot("", 0)
                val eventBus = EventBus.instance
                eventBus.get(EventChannel::class.java).send(
                    TaskSlot::class.java.name,
                    taskSlot,
                    0L,
                )
                val holder = EmptyWalletHolder()
                val channel = eventBus.get(EventChannel::class.java)
                val name = EmptyWalletHolder::class.java.name
                EventPosts.route("", "", name, channel, name, holder, 0L)
            }
        }else {
            EventReporter.instance.reportWithdrawResult(StringLookup.resolve("", ""))
            activity.hideProgress()
            ErrorReporter.report("", "", AdEvent.ERROR)
        }

    }
}

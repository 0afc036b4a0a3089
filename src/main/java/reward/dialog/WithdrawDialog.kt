/*
 * Shows a withdrawal offer worked out from the wallet's coin balance and the rate tier that
 * matches the user's count, then submits the withdrawal. setupViews fills amount, the amount and
 * rate views and the button handlers; onSubmitClick later reads amount, so it must run after
 * setupViews. WithdrawResultCallback receives the helper's result, logs it and dismisses the
 * dialog. On success it also posts an EmptyWalletHolder event to the EventChannel bus.
 */
package reward.dialog

import app.report.ErrorReporter
import eventbus.EventBus
import eventbus.EventChannel
import eventbus.postEvent
import reward.databinding.DialogWithdrawBinding
import reward.databinding.DialogRuleBinding
import app.settings.AppPreferences
import analytics.EventReporter
import app.adapter.BaseBindingDialogFragment
import app.cancel.UserSession
import app.exchange.ExchangeRate
import app.format.TextFormat
import app.text.StringDecoder
import app.util.AdEvent
import app.wallet.EmptyWalletHolder
import app.wallet.WalletWithDrawHelper
import app.wallet.WithdrawMessageCallback as WithdrawCallback
import app.wallet.WithdrawErrorCode
import app.wallet.parseRateList
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import java.math.RoundingMode

class WithdrawDialog : BaseBindingDialogFragment<DialogWithdrawBinding>() {

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Stays null when no tier matches the count, and onSubmitClick then refuses to withdraw.
     */
    var amount: BigDecimal? = null

    override fun setupViews() {
        val rateListStr = AppPreferences.getInstance().getString(
            StringDecoder.decode("", ""),
            ""
        )
        val rateList = parseRateList(rateListStr)

        // A null tier list or no matching tier leaves amount null and the amount and rate views
        // untouched.
        rateList?.tiers?.let { list ->
            val count = UserSession.getCount()

            // The last tier is open-ended; every other tier applies up to the next tier's count.
            for ((index, tier) in list.withIndex()) {
                if (index == list.size - 1) {
                    if (count >= tier.count) {
                        val coinBalance = WalletWithDrawHelper.coinBalance.value
                        val cashValue = ExchangeRate.toCashValue(coinBalance)
                        val reward = cashValue * tier.rate.toDouble() / 100
                        amount = BigDecimal.valueOf(reward).setScale(2, RoundingMode.DOWN)
                        binding.tvAmount.text = amount.toString()
                        val rateText = StringBuilder()
                        rateText.append(StringDecoder.decode("", ""))
                        TextFormat.appendLevel(rateText, tier.level, "", "")
                        binding.tvRate.text = rateText.append(tier.rate).append('%').toString()
                    }
                } else {
                    // The range includes the lower bound and excludes the upper one. For example,
                    // with tier counts 0, 5 and 10, a count of 7 matches only the second tier. If
                    // the counts are in ascending order, at most one tier matches; a count below
                    // the first tier's count matches none.
                    if (count >= tier.count && count < list[index + 1].count) {
                        val coinBalance = WalletWithDrawHelper.coinBalance.value
                        val cashValue = ExchangeRate.toCashValue(coinBalance)
                        val reward = cashValue * tier.rate.toDouble() / 100
                        // Rounding down means the amount shown never exceeds the computed share.
                        // For example, a cash value of 12.345 at rate 50 gives 6.1725, which
                        // becomes 6.17.
                        amount = BigDecimal.valueOf(reward).setScale(2, RoundingMode.DOWN)
                        binding.tvAmount.text = amount.toString()
                        val rateText = StringBuilder()
                        rateText.append(StringDecoder.decode("", ""))
                        TextFormat.appendLevel(rateText, tier.level, "", "")
                        binding.tvRate.text = rateText.append(tier.rate).append('%').toString()
                    }
                }
            }
        }

        binding.btnSubmit.setOnClickListener(this::onSubmitClick)
        binding.btnCancel.setOnClickListener(this::onCancelClick)
        binding.tvRuleCheckBtn.text = Html.fromHtml(StringDecoder.decode("", ""))
        binding.tvRuleCheckBtn.setOnClickListener(this::onShowDialogClick)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWithdrawBinding {
        return DialogWithdrawBinding.inflate(inflater, container, false)
    }

    fun onSubmitClick(view: View?) {
        val decimal = amount
        // Both a missing amount and an amount below 0.1 stop here, with an error report and no
        // withdraw call.
        if (decimal == null || decimal.toFloat() < 0.1) {
            ErrorReporter.report(
                "",
                "",
                AdEvent
            )
            return
        }
        // The callback holds this dialog so it can dismiss it once the helper reports a result.
        WalletWithDrawHelper.withdraw(WithdrawResultCallback(this))
    }

    fun onCancelClick(view: View?) {
        dismissAllowingStateLoss()
    }

    fun onShowDialogClick(view: View?) {
        // The rule dialog replaces this one instead of stacking on top of it. It is shown through
        // the activity's fragment manager, not through this dialog's own.
        dismissAllowingStateLoss()

        val dialog: BaseBindingDialogFragment<DialogRuleBinding> = RuleDialog()
        val fragmentManager = requireActivity().supportFragmentManager
        dialog.show(fragmentManager, StringDecoder.decode("", ""))
    }

    class WithdrawResultCallback(private val dialog: WithdrawDialog) : WithdrawCallback {
        override fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, msg: String) {
            when (withdrawErrorCode) {
                WithdrawErrorCode.SUCCESS -> {
                    EventReporter.logEvent(StringDecoder.decode("", ""))
                    EventReporter.log(msg)
                    // The success branch is the only place that updates the session and notifies
                    // listeners. The failure branch only logs the message and closes the dialog.
                    UserSession.onWithdrawSuccess()
                    val event = EmptyWalletHolder()
                    val eventBus = EventBus.get(EventChannel::class.java)
                    val key = EmptyWalletHolder::class.java.name
                    val eventName = EmptyWalletHolder::class.java.name
                    // The EmptyWalletHolder class name is passed as both the key and the event
                    // name.
                    postEvent("", "", key, eventBus, eventName, event, 0L)
                    dialog.dismissAllowingStateLoss()
                }

                else -> {
                    EventReporter.logEvent(StringDecoder.decode("", ""))
                    EventReporter.log(msg)
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}

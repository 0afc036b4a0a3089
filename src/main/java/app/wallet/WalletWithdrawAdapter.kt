/*
 * Binds wallet withdraw rows from AdSlotRequest items and gates their clicks. A row with status 1
 * gets an enabled button, and a click is passed to withdrawClickListener only when no earlier row
 * also has status 1; otherwise a withdrawBlocked event is reported. resetItemAndGetNext ties a row
 * to the hourly counter in AdCountStore: it spends the row's needed view count, sets the row's
 * status to 0 and returns the row after it.
 */
package app.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.databinding.ItemWalletWithdrawBinding
import app.report.ErrorReporter
import app.util.AdEvent
import app.util.NumberFormatter as NumberFormats
import com.telrevo.mobile.ui.core.R

class WalletWithdrawAdapter(context: Context, @JvmField val withdrawClickListener: WalletItemCallback?) :
    BaseAdapter<AdSlotRequest?, ItemWalletWithdrawBinding>(context) {
    override fun bindItem(viewBinding: ItemWalletWithdrawBinding, item: AdSlotRequest?) {
        // The amount is divided by 10000 and shown with one decimal, so 25000 displays as 2.5; a
        // null item shows 0.
        viewBinding.amountText.text = context.getString(
            R.string.wallet_withdraw_cash,
            NumberFormats.formatFloat((item?.amount ?: 0) / 10000.0F, 1).toString()
        )
        viewBinding.labelText.text =
            context.getString(R.string.wallet_withdraw_coins, item?.amount)
        viewBinding.withdrawButton.setOnClickListener { view -> handleWithdrawClick(item, view) }

        if (item != null && item.status == 1) {
            viewBinding.withdrawButton.setImageResource(R.drawable.btn_withdraw_enabled)
            viewBinding.withdrawButton.isEnabled = true
            viewBinding.iconView.setImageResource(R.drawable.ic_withdraw_available)
        } else {
            viewBinding.withdrawButton.setImageResource(R.drawable.btn_withdraw_disabled)
            viewBinding.withdrawButton.isEnabled = false
        }
    }

    private fun handleWithdrawClick(item: AdSlotRequest?, view: View) {
        // Count earlier items whose status is 1
        var availableBefore = 0
        // indexOf gives -1 for an absent item and 0 for the first row, so the scan is skipped in
        // both cases and the click goes through.
        if (items.indexOf(item) > 0) {
            for (i in 0 until items.indexOf(item)) {
                if (items[i]?.status == 1) {
                    availableBefore++
                }
            }
        }
        if (availableBefore > 0) {
            ErrorReporter.report("", "", AdEvent.withdrawBlocked)
        } else {
            withdrawClickListener?.onWalletItem(item)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemWalletWithdrawBinding {
        return ItemWalletWithdrawBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    fun resetItemAndGetNext(flag: String?): AdSlotRequest? {
        try {
            val item = items.firstOrNull { it?.rewardTask?.taskFlag == flag }
            AdCountStore.consumeAdCount(item?.rewardTask?.needViewCount ?: 0)
            item?.apply {
                status = 0
                notifyItemChanged(items.indexOf(this))
            }
            // Returns null when no row matched the flag or when the matched row is the last one.
            return if (item != null && items.size > items.indexOf(item)+1) items[items.indexOf(item)+1] else null
        } catch (e: Exception) {
            return null
        }
    }
}

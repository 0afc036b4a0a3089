/*
 * Draws the withdraw tiers as selectable rows. The row whose index matches selectedPosition gets
 * the selected background and the check icon, and each row's status picks its labels and the value
 * shown. A tap stores the new index and tells both the interface listener and the lambda. Values
 * are held in hundredths and shown divided by 100.
 */
package app.wallet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.databinding.ItemWalletV2ListBinding
import app.text.StringLookup
import app.util.setGone
import app.util.setVisible
import com.telrevo.mobile.ui.core.R

class WalletTierAdapter(context: Context, @JvmField val clickListener: WithdrawItemCallback?) :
    BaseAdapter<CoinConfig, ItemWalletV2ListBinding>(context) {

    /**
     * An index into items. It starts at 0, so the first row shows as selected before any tap.
     */
    var selectedPosition: Int = 0

    // The coin-task variant's names: its tap handler, the selected row, the WeChat balance the tiers are drawn from.
    var onWithdrawItem: ((CoinConfig) -> Unit)? = null
    val position: Int get() = selectedPosition
    var walletAmount = 0
        private set

    fun setWalletAmount(amount: Int) { walletAmount = amount }

    override fun bindItem(viewBinding: ItemWalletV2ListBinding, item: CoinConfig) {
        // indexOf compares with equals and returns the first match, so equal configs all take the
        // first one's index; an item that is absent gives -1 and never matches.
        if (selectedPosition == items.indexOf(item)) {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_selected)
            viewBinding.titleText.setTextColor(Color.parseColor(StringLookup.decode("", "")))
            viewBinding.checkIcon.setVisible()
        } else {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_normal)
            viewBinding.titleText.setTextColor(Color.parseColor(StringLookup.decode("", "")))
            viewBinding.checkIcon.setGone()
        }

        // Status is checked in this order: locked, done, open or closed, anything else. Locked and
        // done show the tier's progress; the other two show a fixed 100, which displays as 1.
        val value: Int
        if (item.isLocked) {
            viewBinding.subtitleText.setGone()
            viewBinding.titleText.text = StringLookup.decode("", "")
            value = item.progress

        } else if (item.isDone) {
            viewBinding.subtitleText.setVisible()
            viewBinding.subtitleText.text = StringLookup.decode("", "")
            viewBinding.titleText.text = StringLookup.decode("", "")
            value = item.progress
        } else if (item.isOpen || item.isClosed) {
            viewBinding.subtitleText.setVisible()
            viewBinding.subtitleText.text = StringLookup.decode("", "")
            viewBinding.titleText.text = StringLookup.decode("", "")
            value = 100
        } else {
            viewBinding.subtitleText.setVisible()
            viewBinding.subtitleText.text = StringLookup.decode("", "")
            viewBinding.titleText.text = StringLookup.decode("", "")
            value = 100
        }

        // Whole hundreds show as an integer and anything else as a float: 300 shows 3, and 250
        // shows 2.5.
        if (value % 100 == 0)
            viewBinding.valueText.text = (value / 100).toString()
        else
            viewBinding.valueText.text = (value / 100F).toString()

        // Set again on every bind, so the listener always holds the item now bound to this row.
        viewBinding.container.setOnClickListener { handleItemClick(item, it) }
    }

    private fun handleItemClick(item: CoinConfig, view: View) {
        // Only the field changes here; nothing in this class redraws the rows, so the highlight
        // moves when the rows are next bound.
        selectedPosition = items.indexOf(item)
        clickListener?.onWithdrawItem(item)
        onWithdrawItem?.invoke(item)
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemWalletV2ListBinding {
        return ItemWalletV2ListBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}

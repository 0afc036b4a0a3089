/*
 * Binds CashSlot items into rows that show the amount, an indicator for enabled slots, and either
 * a check or an empty radio icon for a single selected row. setSelectedIndex tracks the selection
 * by position and notifies only the old and new rows, passing a payload. Those rows rebind through
 * the payload overload, which redraws only the icon, while full binds also set the text and the
 * indicator. A row counts as selected by matching the item's reference in items, not by equality.
 */
package app.rating.picker

import app.log.Logger
import app.text.StringDecoder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.util.setGone
import app.util.setVisible
import com.telrevo.mobile.ui.core.R
import databinding.SlotItemBinding

class ScoreListAdapter(context: Context) : BaseAdapter<CashSlot, SlotItemBinding>(context) {
    /**
     * -1 means no row is selected. The field is public, so writing it directly skips the row
     * notifications that setSelectedIndex sends.
     */
    @JvmField
    var selectedIndex = -1

    fun setSelectedIndex(selectIndex: Int) {
        Logger.log(StringDecoder.decode("", "") + selectIndex)
        // Passing the current index does nothing, so selecting a row again never deselects it. A
        // negative index clears the selection.
        if (selectedIndex != selectIndex) {
            val previousIndex = selectedIndex
            selectedIndex = selectIndex
            if (previousIndex >= 0) {
                // The non-null payload marks this as a partial change, so the row is rebound with
                // a payload list instead of a full rebind.
                notifyItemChanged(previousIndex, 1)
            }
            if (selectIndex >= 0) {
                notifyItemChanged(selectIndex, 1)
            }
        }
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): SlotItemBinding {
        return SlotItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindItem(viewBinding: SlotItemBinding, data: CashSlot) {
        // cashNum holds hundredths: 300 shows "3" and 250 shows "2.5" (250 / 100f).
        val num = data.cashNum
        if (num == 0) {
            viewBinding.tvScore.text = StringDecoder.decode("", "")
        } else {
            if (num % 100 == 0) {
                viewBinding.tvScore.text = (num / 100).toString()
            } else {
                viewBinding.tvScore.text = (num / 100f).toString()
            }
        }

        if (data.enable) {
            viewBinding.indicator.setVisible()
        } else {
            viewBinding.indicator.setGone()
        }


        // indexOfFirst with === scans items for this exact instance, so each bind costs a linear
        // search.
        if (selectedIndex == items.indexOfFirst { it === data }) {
            viewBinding.ivCheck.setImageResource(R.drawable.baseline_check_circle_24)
        } else {
            viewBinding.ivCheck.setImageResource(R.drawable.baseline_radio_button_unchecked_24)
        }
    }

    override fun onBindItem(
        viewBinding: SlotItemBinding,
        data: CashSlot,
        payloads: List<Any>
    ) {
        // The payload contents are ignored, and only the check icon is refreshed.
        if (selectedIndex == items.indexOfFirst { it === data }) {
            viewBinding.ivCheck.setImageResource(R.drawable.baseline_check_circle_24)
        } else {
            viewBinding.ivCheck.setImageResource(R.drawable.baseline_radio_button_unchecked_24)
        }
    }
}

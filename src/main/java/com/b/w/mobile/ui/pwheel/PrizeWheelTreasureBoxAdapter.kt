/*
 * Shows each ClaimLevel as a treasure box row by turning its integer status into a box image,
 * button image, label and label color. Status 1 is claimable, 2 is claimed, and any other value is
 * locked or pending. Rows are inflated by createBinding and filled by onBindViewHolder. Only a
 * status 1 row enables its button, and a click passes that level's needTimes to the optional
 * listener.
 */
package com.b.w.mobile.ui.pwheel

import app.adapter.BaseAdapter as BaseBindingAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.ItemPrizeWheelTreasureBoxBinding
import app.rewards.ClaimLevel
import app.rewards.TimesListener

/**
 * <pre>
 * desc   : 宝箱adapter
 * </pre>
 */
class PrizeWheelTreasureBoxAdapter(
    context: Context,
    val onPrizeWheelTreasureBoxClickListener: TimesListener?
) : BaseBindingAdapter<ClaimLevel, ItemPrizeWheelTreasureBoxBinding>(context) {

    fun getButtonIcon(status: Int): Int {
        return when (status) {
            1 -> R.drawable.ic_treasure_box_button_available
            2 -> R.drawable.ic_treasure_box_button_claimed
            else -> R.drawable.ic_treasure_box_button_unavailable
        }
    }

    fun getBoxIcon(status: Int): Int {
        return when (status) {
            1 -> R.drawable.ic_treasure_box_available
            2 -> R.drawable.ic_treasure_box_opened
            else -> R.drawable.ic_treasure_box_locked
        }
    }

    /**
     * Statuses 1 and 2 share the active badge, so this alone cannot tell claimable from claimed.
     */
    fun getBadgeIcon(status: Int): Int {
        return when (status) {
            1 -> R.drawable.ic_treasure_box_badge_active
            2 -> R.drawable.ic_treasure_box_badge_active
            else -> R.drawable.ic_treasure_box_badge_inactive
        }
    }

    fun getStatusColor(status: Int): Int {
        return when (status) {
            1 -> R.color.treasure_box_status_available
            2 -> R.color.treasure_box_status_claimed
            else -> R.color.treasure_box_status_pending
        }
    }

    fun getStatusText(status: Int, needTimes: Int): String {
        return when (status) {
            // only the pending state fills in the required spin count
            0 -> context.resources.getString(R.string.treasure_box_need_times, needTimes)
            1 -> context.resources.getString(R.string.treasure_box_claim)
            2 -> context.resources.getString(R.string.treasure_box_claimed)
            else -> context.resources.getString(R.string.treasure_box_need_times)
        }
    }

    override fun onBindViewHolder(viewBinding: ItemPrizeWheelTreasureBoxBinding, data: ClaimLevel) {
        with(viewBinding) {
            boxIcon.setImageResource(getBoxIcon(data.status))
            buttonIcon.setImageResource(getButtonIcon(data.status))
            statusText.text = getStatusText( data.status, data.needTimes)
            // getColor turns the resource id into a color value, because setTextColor expects a
            // color and not an id.
            statusText.setTextColor(context.resources.getColor(getStatusColor(data.status)))

            // The listener is set again on every bind, so a recycled row reports the level it now
            // shows.
            buttonIcon.setOnClickListener {
                onTreasureBoxClick(data, it)
            }

            // A disabled button does not fire its click listener, so only claimable levels reach
            // onTreasureBoxClick.
            buttonIcon.isEnabled = data.status == 1
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemPrizeWheelTreasureBoxBinding {
        // Passing false leaves attaching to the caller, while parent still supplies layout params.
        return ItemPrizeWheelTreasureBoxBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
    }

    /**
     * A level with needTimes 10 calls onNeedTimesReached(10). If there is no listener, nothing
     * happens.
     */
    fun onTreasureBoxClick(data: ClaimLevel, view: View) {
        onPrizeWheelTreasureBoxClickListener?.onNeedTimesReached(data.needTimes)
    }
}

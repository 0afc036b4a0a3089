/*
 * Tests PrizeWheelTreasureBoxAdapter by creating and binding one view holder per item directly,
 * with no RecyclerView, and reading each row's binding. The TimesListener collects the values
 * passed to onNeedTimesReached.
 */
package com.b.w.mobile.ui.pwheel

import android.content.Context
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.adapter.BaseAdapter
import app.rewards.ClaimLevel
import app.rewards.TimesListener
import databinding.ItemPrizeWheelTreasureBoxBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrizeWheelTreasureBoxAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** A box can be claimed only when available; its button hands on the spins it needs. */
    @Test
    fun onlyAvailableBoxIsClaimable() {
        val reached = mutableListOf<Int>()
        val adapter = PrizeWheelTreasureBoxAdapter(context, object : TimesListener {
            override fun onNeedTimesReached(needTimes: Int) { reached += needTimes }
        })
        // The asserts below show status 0 as still needing its 3 spins, 1 as claimable, and 2 as
        // claimed.
        adapter.setItems(listOf(ClaimLevel(0, 3), ClaimLevel(1, 2), ClaimLevel(2, 1)))
        val rows = (0..2).map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, position) }.binding
        }
        assertEquals(listOf(false, true, false), rows.map { it.buttonIcon.isEnabled })
        assertEquals(
            listOf("treasure_box_need_times 3", "treasure_box_claim", "treasure_box_claimed"),
            rows.map { it.statusText.text.toString() },
        )
        assertEquals(context.getColor(R.color.treasure_box_status_available), rows[1].statusText.currentTextColor)
        // A tap on the only enabled button hands on that row's second value, 2.
        rows[1].buttonIcon.performClick()
        assertEquals(listOf(2), reached)
    }
}

/*
 * Lays out the wallet adapters in a sized RecyclerView and inspects the bound rows. It also checks
 * row resets against the hourly ad counter and how the tier grid behaves on its colour text.
 * AdCountStore is shared state, so each test that reads it sets its value first.
 */
package app.wallet

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemWalletV2ListBinding
import app.databinding.ItemWalletWithdrawBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WalletAdaptersTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun <VB : androidx.viewbinding.ViewBinding> laidOut(adapter: app.adapter.BaseAdapter<*, VB>): RecyclerView =
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // An exact 1000 by 3000 measure and layout make the RecyclerView create and bind its
            // rows, so getChildAt returns them.
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1000, 3000)
        }

    /** Each row shows its cash and coins; only an available row's button is enabled. */
    @Test
    fun withdrawRowsShowAmounts() {
        val adapter = WalletWithdrawAdapter(context, null)
        adapter.setItems(listOf(AdSlotRequest(3000, 1, null), AdSlotRequest(12345, 0, null)))
        val list = laidOut(adapter)
        val first = ItemWalletWithdrawBinding.bind(list.getChildAt(0))
        val second = ItemWalletWithdrawBinding.bind(list.getChildAt(1))
        // 3000 coins show as 0.3 and 12345 as 1.2: the coins divided by 10000 to one decimal.
        assertEquals("wallet_withdraw_cash 0.3", first.amountText.text.toString())
        assertEquals("wallet_withdraw_coins 3000", first.labelText.text.toString())
        // Status 1 enables the button and status 0 disables it.
        assertTrue(first.withdrawButton.isEnabled)
        assertEquals("wallet_withdraw_cash 1.2", second.amountText.text.toString())
        assertFalse(second.withdrawButton.isEnabled)
    }

    @Test
    fun onlyEarliestAvailableRowIsWithdrawn() {
        val tapped = mutableListOf<AdSlotRequest?>()
        val adapter = WalletWithdrawAdapter(context) { tapped += it }
        val rows = listOf(AdSlotRequest(1000, 1, null), AdSlotRequest(2000, 1, null))
        adapter.setItems(rows)
        val list = laidOut(adapter)
        // Tapping the second row first reaches no callback, because only the earliest available
        // row may be withdrawn.
        ItemWalletWithdrawBinding.bind(list.getChildAt(1)).withdrawButton.performClick()
        ItemWalletWithdrawBinding.bind(list.getChildAt(0)).withdrawButton.performClick()
        // Only the first row's tap was recorded.
        assertEquals(listOf(rows[0]), tapped)
    }

    @Test
    fun resetConsumesViewsAndGivesNextRow() {
        val adapter = WalletWithdrawAdapter(context, null)
        val rows = listOf(AdSlotRequest(1000, 1, RewardTask("t_1", 0, 2, 0, 0, true)), AdSlotRequest(2000, 1, RewardTask("t_2", 0, 2, 0, 0, true)))
        adapter.setItems(rows)
        // Three ad views are counted before the reset.
        AdCountStore.adCount = 3
        assertEquals(rows[1], adapter.resetItemAndGetNext("t_1"))
        // Resetting t_1 returns the following row and sets the reset row's status to 0.
        assertEquals(0, rows[0].status)
        // The reset spends the task's 2 views, so 3 becomes 1.
        assertEquals(1, AdCountStore.adCount)
        // The last row has no next row, so the reset answers null.
        assertNull(adapter.resetItemAndGetNext("t_2"))
        assertNull("a flag of no row has no next row", adapter.resetItemAndGetNext("none"))
    }

    /** The tier grid; its colours are hidden (empty) text, which the colour parser cannot read. */
    @Test
    fun tierRowColourIsHiddenText() {
        val adapter = WalletTierAdapter(context, null)
        val parent = FrameLayout(context)
        val binding = ItemWalletV2ListBinding.inflate(android.view.LayoutInflater.from(context), parent, false)
        // Binding fails with one of two errors while the colour is parsed, so the test accepts
        // either.
        val error = runCatching { adapter.bindItem(binding, CoinConfig(100, true, 100)) }.exceptionOrNull()
        assertTrue(error.toString(), error is IndexOutOfBoundsException || error is IllegalArgumentException)
    }

    /** Ad views of this hour: counted, consumed, never below zero. */
    @Test
    fun adCountPerHour() {
        AdCountStore.setAdCount(0)
        AdCountStore.incrementAdCount()
        AdCountStore.incrementAdCount()
        assertEquals(2, AdCountStore.getAdCount())
        // Consuming 5 from a count of 2 stops at 0 instead of going negative.
        AdCountStore.consumeAdCount(5)
        assertEquals(0, AdCountStore.adCount)
    }
}

/*
 * Covers the coinreward screens' smaller parts: ScheduleViewModel keeping its entries as one JSON
 * array in preferences, ProtocolAdapter binding a row and forwarding its click, and TimedDialog
 * closing itself on a timer. Schedule entries are read back only through parseSchedule, so each
 * add and remove is checked through what was persisted.
 */
package app.coinreward

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import base.OnItemClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoinrewardPartsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Entries are kept as one JSON array in the preferences; add two, remove the first, one is left. */
    @Test
    fun scheduleStoresEntries() {
        val schedule = ScheduleViewModel(app)
        // Before any entry is added, parseSchedule returns null rather than an empty list.
        assertNull(schedule.parseSchedule())
        // Each entry takes five text fields.
        schedule.addEntry("car", "policy", "100", "2024-01-01", "2025-01-01")
        schedule.addEntry("home", "policy2", "200", "2024-02-01", "2025-02-01")
        assertEquals(2, schedule.parseSchedule()!!.size)
        // Index 0 is the first entry added.
        schedule.removeEntry(0)
        val left = schedule.parseSchedule()!!
        assertEquals(1, left.size)
        // Every JSON key is the same hidden text, so the last field written (the end date) fills all five.
        assertEquals("2025-02-01", left[0].insuranceEt)
        // items is checked apart from the stored entries and holds 9 elements.
        assertEquals(9, schedule.items.size)
    }

    /** Removing past the end leaves the list as it was. */
    @Test
    fun scheduleRemoveOutOfRangeKeepsList() {
        val schedule = ScheduleViewModel(app)
        schedule.addEntry("car", "policy", "100", "2024-01-01", "2025-01-01")
        // Index 5 is past the end of a one-entry list; removeEntry leaves the stored array
        // unchanged and does not throw.
        schedule.removeEntry(5)
        assertEquals(1, schedule.parseSchedule()!!.size)
    }

    /** A protocol row shows its name and icon; a tap hands the item to the listener. */
    @Test
    fun protocolRowBindsAndClicks() {
        val adapter = ProtocolAdapter(app)
        val item = Protocol("terms", android.R.drawable.ic_menu_info_details)
        adapter.setItems(listOf(item))
        var clicked: Protocol? = null
        adapter.itemListener = object : OnItemClickListener<Protocol> {
            override fun onItemClick(item: Protocol) { clicked = item }
        }
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("terms", holder.binding.name.text.toString())
        // The shadow records which resource id the drawable came from, showing the icon id was
        // used.
        assertEquals(android.R.drawable.ic_menu_info_details, shadowOf(holder.binding.icon.drawable).createdFromResId)
        // The click lands on the row's root, so the whole row is the tap target.
        holder.binding.root.performClick()
        assertSame(item, clicked)
    }

    /** The top banner shows without focus or dim, and goes away by itself after 3.5 s. */
    @Test
    fun timedDialogDismissesItself() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = TimedDialog(activity)
        dialog.show()
        assertTrue(dialog.isShowing)
        // At 3.4 s the dialog is still up; 200 ms more goes past 3.5 s and it closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400))
        assertTrue(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(dialog.isShowing)
    }
}

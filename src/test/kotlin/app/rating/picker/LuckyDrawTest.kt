/*
 * Drives the lucky-draw view model and its ring adapter under Robolectric's paused main looper.
 * draw() starts a draw with a completion listener, advances the looper clock so the spin can
 * finish, and reports whether onComplete ran. The tests then read selectedIndex and cashSlots. The
 * adapter tests create and bind holders by hand on a plain FrameLayout parent, then read the label
 * text, the indicator visibility and the check drawable's resource id.
 */
package app.rating.picker

import android.os.Looper
import android.widget.FrameLayout
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.loading.dialog.ProgressListener
import com.telrevo.mobile.ui.core.R
import databinding.SlotItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LuckyDrawTest {
    private val app = RuntimeEnvironment.getApplication()
    private val viewModel = LuckyDrawViewModel(app)

    private fun draw(cash: Int): Boolean {
        var done = false
        viewModel.startDraw(cash, object : ProgressListener {
            override fun onComplete() { done = true }
        })
        // The spin has to complete within these 4100 ms of looper time; otherwise done is still
        // false when it is returned and the caller's assertTrue fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100))
        return done
    }

    /** A draw of 30 cents runs clockwise over the ring and stops on the 30-cent cell. */
    @Test
    fun drawStopsOnDrawnCell() {
        assertTrue(draw(30))
        assertEquals(3, viewModel.selectedIndex.value)
        assertEquals(30, viewModel.cashSlots.value[viewModel.selectedIndex.value].cashNum)
    }

    /** A zero prize stops on an empty ring cell, never the centre. */
    @Test
    fun zeroPrizeStopsOnEmptyCell() {
        // Each of the four draws may land on either empty cell, index 2 or 8, and both are
        // accepted.
        repeat(4) {
            assertTrue(draw(0))
            val cell = viewModel.selectedIndex.value
            assertTrue(cell == 2 || cell == 8)
        }
    }

    private fun bound(adapter: ScoreListAdapter, position: Int): SlotItemBinding {
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, position)
        return holder.binding
    }

    /**
     * Compares the resource id that Robolectric's shadow records for the drawable, since Drawable
     * instances cannot be compared directly.
     */
    private fun checked(adapter: ScoreListAdapter, position: Int) =
        shadowOf(bound(adapter, position).ivCheck.drawable).createdFromResId == R.drawable.baseline_check_circle_24

    /** Each cell shows its cash in yuan (empty label for 0), its indicator when enabled, and the check when selected. */
    @Test
    fun cellsShowCashIndicatorAndCheck() {
        val adapter = ScoreListAdapter(app)
        adapter.setItems(viewModel.cashSlots.value)
        assertEquals("20", bound(adapter, 0).tvScore.text.toString())
        // Cell 3 holds 30 and its label reads 0.3, so the label is the cash value divided by 100.
        assertEquals("0.3", bound(adapter, 3).tvScore.text.toString())
        assertEquals("", bound(adapter, 2).tvScore.text.toString())
        assertEquals(View.VISIBLE, bound(adapter, 2).indicator.visibility)
        assertEquals(View.GONE, bound(adapter, 4).indicator.visibility)

        adapter.setSelectedIndex(8)
        assertTrue(checked(adapter, 8))
        assertTrue(!checked(adapter, 2))
    }

    /** Selecting a cell repaints the old and the new one only (payload 1), and the check follows. */
    @Test
    fun selectionMovesCheck() {
        val adapter = ScoreListAdapter(app)
        adapter.setItems(viewModel.cashSlots.value)
        adapter.setSelectedIndex(2)
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        // Binding with the payload list [1] goes through the payload overload that selection
        // changes use. Rebinding the same holder shows the check drawable being swapped in place.
        adapter.onBindViewHolder(holder, 2, mutableListOf(1))
        assertEquals(R.drawable.baseline_check_circle_24, shadowOf(holder.binding.ivCheck.drawable).createdFromResId)
        adapter.setSelectedIndex(8)
        adapter.onBindViewHolder(holder, 2, mutableListOf(1))
        assertEquals(R.drawable.baseline_radio_button_unchecked_24, shadowOf(holder.binding.ivCheck.drawable).createdFromResId)
    }
}

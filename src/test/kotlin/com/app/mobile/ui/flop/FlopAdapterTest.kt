/*
 * Checks FlopAdapter inside a RecyclerView laid out on an activity. A tapped card moves from
 * STILLNESS to RUNNING, reports its index to the listener once, ends flopped and disabled, and
 * returns to STILLNESS. start() then puts the first card in STANDBY. The adapter changes the
 * FlopState objects it is given, so the test reads state from its own list.
 */
package com.app.mobile.ui.flop

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flop.FlopAnimStatus
import app.flop.FlopState
import app.flop.IndexListener
import databinding.ItemFlopBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlopAdapterTest {

    /** A tapped card flips, reports its index once (though tapped again while it flips) and stays flopped; start puts the first card on standby. */
    @Test
    fun tappedCardFlipsAndReportsIndex() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val flopped = mutableListOf<Int>()
        val adapter = FlopAdapter(activity, object : IndexListener {
            override fun onIndexChanged(index: Int) { flopped += index }
        })
        // Three cards, none flopped, all still; the adapter changes these same objects.
        val cards = List(3) { FlopState(false, FlopAnimStatus.STILLNESS) }
        adapter.setItems(cards)
        // The layout manager lays out the children, so getChildAt(1) is the second card.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()

        // Binds to the view already on screen instead of inflating a new one.
        val card = ItemFlopBinding.bind(list.getChildAt(1))
        card.flopImage.performClick()
        assertEquals(FlopAnimStatus.RUNNING, cards[1].flopAnimStatus)
        card.flopImage.performClick() // a second tap while it flips
        // Three seconds of looper time lets the flip animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(listOf(1), flopped)
        assertTrue(cards[1].flopped)
        // The card is disabled once flopped, so it cannot flip again.
        assertFalse(card.flopImage.isEnabled)
        assertEquals(FlopAnimStatus.STILLNESS, cards[1].flopAnimStatus)

        // start puts the first card on standby (its breathing then passes from card to card without end)
        adapter.start()
        assertEquals(FlopAnimStatus.STANDBY, cards[0].flopAnimStatus)
    }
}

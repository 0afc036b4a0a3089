/*
 * Shows the reward splash in a plain FragmentActivity and steps the main looper clock to check
 * three things: its styled text, the CoinCount event it posts, and its hand-over to the result
 * dialog. The observer is registered before show() so the event posted when the splash appears is
 * caught. Main.immediate puts the event into the list during the same looper pass.
 */
package app.reward

import android.os.Looper
import android.text.style.AbsoluteSizeSpan
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.wallet.CoinCount
import eventbus.EventBus
import eventbus.EventChannel
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reward.dialog.CoinRewardDialog3
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardFragmentTest {
    /** The splash shows the reward with all but its last character enlarged, empties the wallet count, and after 3 s gives way to the result popup. */
    @Test
    fun splashShowsRewardThenResult() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val posted = mutableListOf<CoinCount>()
        EventBus.get(EventChannel::class.java).observeEvent(
            activity, CoinCount::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { it: CoinCount -> posted.add(it) }
        val splash = RewardFragment.newInstance(300)
        splash.show(activity.supportFragmentManager, "splash")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val text = splash.binding.rewardText.text as android.text.Spanned
        assertEquals("300", text.toString())
        val span = text.getSpans(0, text.length, AbsoluteSizeSpan::class.java).single()
        assertEquals(28, span.size)
        // For 300, the span runs from index 0 to 2 exclusive, covering the 3 and the first 0 at
        // size 28; the last 0 keeps the default size.
        assertEquals(2, text.getSpanEnd(span))
        assertEquals(listOf(CoinCount(0)), posted)

        // A further 3000 ms on top of the first 100 ms takes the clock past the splash's 3 s
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertFalse(splash.isAdded)
        assertTrue(activity.supportFragmentManager.fragments.any { it is CoinRewardDialog3 })
    }
}

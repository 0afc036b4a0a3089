/*
 * Shows three reward dialogs over a fresh MainActivity and drives them with the main looper's fake
 * clock. advance(ms) runs everything due within ms, so timed counting and self-closing are checked
 * at fixed points. Events go through EventBus's EventChannel under class names, both to feed a
 * dialog and to catch what it posts.
 */
package reward.dialog

import android.os.Looper
import androidx.lifecycle.Lifecycle
import app.cancel.UserSession
import app.task.reward.TaskSlot
import eventbus.EventBus
import eventbus.EventChannel
import kotlinx.coroutines.Dispatchers
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reward.CoinsRewardEvent
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoinDialogsTest {
    init { eventbus.freshEventBus() }

    /**
     * Declared after the init block, so the activity is built only once the bus has been cleared.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The counter shows its coins at the coin rate, adds a finished task's reward, then closes itself.
     * The argument keys are hidden (all ""), so the task position stored last is what the bundle keeps: the start count is 0.
     */
    @Test
    fun counterOverlayCountsAndCloses() {
        val overlay = CounterOverlay.newInstance(30000, "p")
        overlay.show(activity.supportFragmentManager, "counter")
        advance(1000)
        assertEquals("0", overlay.binding.counterText.text.toString())

        EventBus.get(EventChannel::class.java).postEvent(TaskSlot::class.java.name, TaskSlot("p", 50000), 0L)
        advance(500)
        assertEquals("5", overlay.binding.counterText.text.toString())
        // Two more seconds of fake time are enough for the overlay to dismiss itself.
        advance(2000)
        assertFalse(overlay.isAdded)
    }

    /** The result popup counts to the coins, shows the gold and its cash value, and posts the coins on close. */
    @Test
    fun resultPopupShowsGoldAndPostsCoins() {
        // A cbGold of 30000 is the gold the popup shows, and 3.00 is the cash value it shows
        // beside it.
        UserSession.update(UserSession.UserInfo(openid = "o", cbGold = 30000, taskGold = 0))
        val posted = mutableListOf<CoinsRewardEvent>()
        // Observed on Main.immediate with the activity as owner, so the handler runs inline when
        // the post comes on the main thread and the list is already filled when advance returns.
        EventBus.get(EventChannel::class.java).observeEvent(
            activity, CoinsRewardEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { it: CoinsRewardEvent -> posted.add(it) }
        val dialog = CoinRewardDialog3.newInstance(300)
        dialog.show(activity.supportFragmentManager, "result")
        advance(1500)
        assertEquals("Bzz937zz0Bz 30000 3.00", dialog.binding.goldText.text.toString())

        dialog.binding.closeButton.performClick()
        advance(1000)
        assertFalse(dialog.isAdded)
        assertEquals(listOf(CoinsRewardEvent(300)), posted)
        UserSession.update(null)
    }

    /** Confirm clears the preferences and closes. */
    @Test
    fun confirmClearsPreferences() {
        // The key k is stored first, so its absence afterwards shows that confirm cleared the
        // preferences.
        app.settings.AppPreferences.putString("k", "v")
        val dialog = ConfirmDialog()
        dialog.show(activity.supportFragmentManager, "confirm")
        advance(100)
        dialog.binding.confirmButton.performClick()
        advance(100)
        assertFalse(app.settings.AppPreferences.contains("k"))
        assertFalse(dialog.isAdded)
    }
}

/*
 * Opens the dialog that createTaskDialogForPosition builds for position p on a fresh MainActivity,
 * with MembershipState set first. It then checks that a posted TaskSlot hands off to one
 * CounterOverlay and that the countdown closes the dialog and posts RewardDialogCloseEvent. reset
 * puts MembershipState back after each test.
 */
package reward.dialog

import android.os.Looper
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Dispatchers
import app.task.reward.TaskSlot
import com.telrevo.mobile.ui.core.createTaskDialogForPosition
import eventbus.EventBus
import eventbus.EventChannel
import membership.MembershipState
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoinRewardDialogTest {
    init { eventbus.freshEventBus() }

    @After
    fun reset() = MembershipState.update("", 0)

    /**
     * The task dialog of the channel hands its finished task's coins to the coin dialog and closes.
     * The argument keys are hidden (all ""), so the novice flag stored last replaces the position: the dialog's task is "".
     */
    @Test
    fun finishedTaskShowsCoins() {
        MembershipState.update("other", 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The cast throws ClassCastException if the factory returns another kind of dialog for
        // this state.
        val dialog = createTaskDialogForPosition("p") as CoinRewardDialog
        dialog.show(activity.supportFragmentManager, "task")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        EventBus.get(EventChannel::class.java).postEvent(TaskSlot::class.java.name, TaskSlot("", 300), 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(dialog.isAdded)
        // Exactly one CounterOverlay is in the fragment manager after the hand-off, so the coins
        // were passed on once.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<CounterOverlay>().size)
    }

    /** The dialog's countdown counts down, then closes it by itself and posts RewardDialogCloseEvent. */
    @Test
    fun countdownClosesTheDialog() {
        MembershipState.update("other", 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val closed = mutableListOf<RewardDialogCloseEvent>()
        EventBus.get(EventChannel::class.java).observeEvent(
            activity, RewardDialogCloseEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { it: RewardDialogCloseEvent -> closed.add(it) }
        val dialog = createTaskDialogForPosition("p") as CoinRewardDialog
        dialog.show(activity.supportFragmentManager, "task")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // the countdown runs while the dialog's window has focus (Robolectric gives a dialog window none by itself)
        val root = android.view.View::class.java.getMethod("getViewRootImpl").invoke(dialog.dialog!!.window!!.decorView)
        root.javaClass.getMethod("windowFocusChanged", Boolean::class.javaPrimitiveType).invoke(root, true)
        val shown = mutableListOf<String>()
        // Samples the text every 250 ms of fake time while the dialog is shown; the cap of 20
        // samples (5 s) ends the loop if the dialog never closes.
        while (dialog.isAdded && shown.size < 20) {
            shown += dialog.binding.countdownText.text.toString()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
        // Sampling four times a second gives repeats and blanks; dropping them leaves the first
        // three distinct values in order: 3, 2, 1.
        assertEquals(listOf("countdown_seconds 3", "countdown_seconds 2", "countdown_seconds 1"), shown.filter { it.isNotEmpty() }.distinct().take(3))
        assertFalse(dialog.isAdded)
        assertEquals(1, closed.size)
    }
}

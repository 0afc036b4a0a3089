package reward.dialog

import android.os.Looper
import app.task.reward.TaskSlot
import com.telrevo.mobile.ui.core.createTaskDialogForPosition
import eventbus.EventBus
import eventbus.EventBus2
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
     * J-G3-1: the task dialog of the channel hands its finished task's coins to the coin dialog and closes.
     * The argument keys are hidden (all ""), so the novice flag stored last replaces the position: the dialog's task is "".
     */
    @Test
    fun finishedTaskShowsCoins() {
        MembershipState.update("other", 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = createTaskDialogForPosition("p") as CoinRewardDialog
        dialog.show(activity.supportFragmentManager, "task")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        EventBus.get(EventBus2::class.java).postEvent(TaskSlot::class.java.name, TaskSlot("", 300), 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(dialog.isAdded)
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<CounterOverlay>().size)
    }
}

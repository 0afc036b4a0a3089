/*
 * Checks TaskRewardHandler's payouts against ProgressTracker's balance and the events it posts on
 * the event bus. observe() registers a collecting list for one event class on the shared activity;
 * because delivery uses Main.immediate, the events are in the list by the time the handler call
 * returns. The globals that the handler reads, namely the progress, FirstTaskManager.enabled and
 * ModeFlag.enabled, are set inside each test. The activity is destroyed at the end of each test.
 */
package app.task.reward

import ads.bid.FirstTaskManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.util.ModeFlag
import app.wallet.ProgressTracker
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

@RunWith(RobolectricTestRunner::class)
class TaskRewardHandlerTest {
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    private fun <T : Any> observe(type: Class<T>) = mutableListOf<T>().also { seen ->
        EventBus.get(EventChannel::class.java).observeEvent(
            controller.get(), type.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { it: T -> seen.add(it) }
    }

    /**
     * A granted ad reward pays the table's task reward into the balance and posts it as the task's TaskSlot;
     * a completed task pays the completion reward and posts TaskReward, and stops the first-task bidding.
     */
    @Test
    fun grantsTaskAndCompletionRewards() {
        // the count, the status and the screen flag all stand under the one hidden key (""): the flag is read first
        ModeFlag.isEnabled()
        // The balance starts at 100, so the start reward of 487 brings it to 587.
        ProgressTracker.progress.value = 100
        val slots = observe(TaskSlot::class.java)
        val rewards = observe(TaskReward::class.java)
        val handler = TaskRewardHandler()

        handler.loadStartReward("p", null)
        assertEquals(listOf(TaskSlot("p", 487)), slots)
        assertEquals(587, ProgressTracker.progress.value)

        FirstTaskManager.enabled = true
        ModeFlag.enabled = true
        // Granted and completed are both true, so 1332 is paid on top of the balance.
        handler.loadTaskReward(true, true, null)
        assertEquals(listOf(TaskReward(1332)), rewards)
        assertEquals(587 + 1332, ProgressTracker.progress.value)
        assertFalse(FirstTaskManager.enabled)
        // the status flag is stored false on a reward, and read with true as its default (see the catalog, D)
        assertFalse(handler.isRewardReceived())
        // the next task reward reads that status as its count and stops there
        assertTrue(runCatching { handler.loadStartReward("p", null) }.exceptionOrNull() is ClassCastException)
        // Turned off again so that later tests do not see ModeFlag enabled.
        ModeFlag.enabled = false
        controller.destroy()
    }

    /** A task that was not completed pays nothing, but still posts TaskReward(0). */
    @Test
    fun notCompletedPaysNothing() {
        ModeFlag.isEnabled()
        ProgressTracker.progress.value = 0
        val rewards = observe(TaskReward::class.java)
        // No reward has been stored yet, so the status reads as its default.
        assertTrue(TaskRewardHandler().isRewardReceived())
        // Granted but not completed: nothing is added to the balance and the event carries 0.
        TaskRewardHandler().loadTaskReward(true, false, null)
        assertEquals(listOf(TaskReward(0)), rewards)
        assertEquals(0, ProgressTracker.progress.value)
        controller.destroy()
    }
}

/*
 * Checks two parts of CoinRewardDialog on a FragmentActivity that is destroyed after each test.
 * Closing the dialog stops the watch button's pulse, which is counted through the running
 * animators while the animators run on the looper clock. The watch button loads an ad into the
 * dialog's container once the close button has appeared. The ad config installed first decides
 * which ad sources and slots exist.
 */
package coinreward

import ads.useAdConfig
import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot
import ads.config2.ParallelConfig
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.wallet.ProgressTracker
import app.adapter.animateFor
import app.adapter.animateOnTheLooperClock
import app.adapter.runningAnimators
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoinRewardDialogTest {
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    @After
    fun close() { controller.destroy() }

    /** Closed, the dialog stops the watch button's endless pulse. */
    @Test
    fun closeStopsThePulse() {
        // Registers source 5 but no slots.
        useAdConfig(AdConfig(mapOf(5 to "ks-app"), null, emptyList()))
        // Runs animators on the looper clock, so animateFor moves them forward.
        animateOnTheLooperClock()
        // The baseline count, so only the dialog's own animators are compared.
        val running = runningAnimators()
        val dialog = CoinRewardDialog()
        dialog.show(controller.get().supportFragmentManager, "coins")
        animateFor(1000)
        // One more animator than before: the pulse is running.
        assertEquals(running + 1, runningAnimators())
        dialog.binding.closeButton.performClick()
        // Gives the close step 600 ms to finish removing the dialog.
        animateFor(600)
        assertEquals(false, dialog.isAdded)
        assertEquals(running, runningAnimators())
    }

    /**
     * The close button comes after 3.5 s; watching the ad loads and shows it, and its click stops at the
     * hidden name of the window service (ScreenUtils.getScreenWidth), before the ad's reward report.
     */
    @Test
    fun watchStopsAtHiddenWindowService() {
        useAdConfig(AdConfig(
            mapOf(5 to "ks-app"), null,
            listOf(AdSlot(2000, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdModel(5, "11", "400", 0, 1))), null))
        ))
        // Starting from 0 lets the last assertion show that no coins were added.
        ProgressTracker.progress.value = 0
        val dialog = CoinRewardDialog()
        dialog.show(controller.get().supportFragmentManager, "coins")
        // 3600 ms is past the 3.5 s the close button waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600))
        assertEquals(View.VISIBLE, dialog.binding.closeButton.visibility)

        dialog.binding.watchAdButton.performClick()
        var error: Throwable? = null
        // Up to 300 rounds of idling with 10 ms pauses, about 3 s, stopping at the first error
        // thrown.
        repeat(300) {
            if (error == null) {
                error = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()
                Thread.sleep(10)
            }
        }
        assertTrue(error.toString(), error is NullPointerException)
        // The ad's view was added to the container.
        assertTrue(dialog.binding.adContainer.childCount > 0)
        assertEquals(0, ProgressTracker.progress.value)
    }
}

/*
 * Runs the reward-ad offer against an ad config with one slot and one model, then runs the timed
 * loading dialog, both inside a FragmentActivity. awaitMain waits on the main thread until the
 * expected follow-up dialog exists.
 */
package app.wallet

import ads.useAdConfig
import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot
import ads.config2.ParallelConfig
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.adapter.ActivityListener
import app.adapter.animateFor
import app.adapter.animateOnTheLooperClock
import app.adapter.runningAnimators
import app.config.AppConfig
import backend.awaitMain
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
class WalletOffersTest {
    /**
     * The host is built once for each test instance.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fragments get() = host.supportFragmentManager.fragments

    /**
     * The reward-ad offer: the ad watched (slot 2000, one Kuaishou ad here) sets the ad expiry a day ahead
     * and shows the follow-up dialog; closing that closes the offer.
     */
    @Test
    fun watchedOfferShowsFollowUp() {
        // Slot 2000 has a single model, so the watch button loads that one ad.
        useAdConfig(AdConfig(mapOf(5 to "ks-app"), null,
            listOf(AdSlot(2000, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdModel(5, "11", "400", 0, 1))), null))))
        // Clearing the expiry first means a future value afterwards can only have come from the
        // watched ad.
        AppConfig.adExpiry = 0L
        val offer = RewardAdDialog()
        offer.show(host.supportFragmentManager, "offer")
        shadowOf(Looper.getMainLooper()).idle()

        offer.binding.watchAdButton.performClick()
        // The follow-up dialog appears only after the ad finishes.
        awaitMain { fragments.any { it is AnimatedDialogFragment } }
        assertTrue(AppConfig.adExpiry > System.currentTimeMillis())

        // Exactly one follow-up dialog is expected.
        val followUp = fragments.filterIsInstance<AnimatedDialogFragment>().single()
        followUp.binding.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(offer.isAdded)
        assertFalse(followUp.isAdded)
    }

    /** The loading dialog counts to 99 (100 ticks of 30 ms), then closes (its endless animations stop) and tells its listener. */
    @Test
    fun loadingDialogClosesAfterProgress() {
        // Must come before the dialog shows, so its animators follow the looper clock.
        animateOnTheLooperClock()
        val running = runningAnimators()
        var told = false
        val dialog = LoadingDialogFragment().apply {
            dismissListener = object : ActivityListener { override fun onConfirm(activity: FragmentActivity) { told = true } }
        }
        dialog.show(host.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // 500 ms lets both endless animations start.
        animateFor(500)
        assertEquals(running + 2, runningAnimators())
        // Forty steps of 100 ms give 4000 ms, which covers the 100 ticks of 30 ms (3000 ms).
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The count stops at 99, and by then the dialog has closed itself.
        assertEquals(99, dialog.binding.progress.progress)
        assertFalse(dialog.isAdded)
        assertTrue(told)
        assertEquals(running, runningAnimators())
    }
}

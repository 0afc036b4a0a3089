/*
 * Tests the show helpers on a FragmentActivity. The helpers add fragments or overlay views, and
 * the tests advance the looper clock and then look in the fragment manager or the decor view. Each
 * test ends by resetting MembershipState and destroying the activity.
 */
package com.telrevo.mobile.ui.core

import ads.useAdConfig
import ads.bid.AdCountdownFragment
import ads.bid.PopupAdFragment
import ads.bid.RewardDialogFragment
import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot
import ads.config2.ParallelConfig
import ads.loader.AdSlotManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import membership.MembershipState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reward.dialog.RewardCountdownDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardShowTest {
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * A getter, so every read goes to the activity's current fragment manager.
     */
    private val fm get() = activity.supportFragmentManager

    @After
    fun reset() { MembershipState.update("", 0); controller.destroy() }

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The task screen of the channel; the channel names are hidden (""), so "" is the first (countdown dialog). */
    @Test
    fun taskDialogOfChannel() {
        activity.showTaskDialog()
        advance(100)
        assertTrue(fm.fragments.any { it is RewardCountdownDialog })
        MembershipState.update("other", 0)
        activity.showTaskDialog()
        advance(100)
        assertTrue(fm.fragments.any { it is AdCountdownFragment })
    }

    /** The ad dialog of the channel, after its reward slots are loaded ahead. */
    @Test
    fun rewardDialogOfChannel() {
        // Registers one ad model for slot 2001, the slot that showRewardDialog loads ahead.
        useAdConfig(AdConfig(
            mapOf(5 to "ks-app"), null,
            listOf(AdSlot(2001, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdModel(5, "11", "400", 0, 1))), null))
        ))
        showRewardDialog(fm, activity, FrameLayout(activity))
        // Each round advances the looper 10 ms and sleeps 10 ms of real time until the slot can
        // show, for at most 300 rounds. Once the slot is ready, the remaining rounds do nothing.
        repeat(300) { if (!AdSlotManager.instance.canShowAd(2001, 0, 0)) { advance(10); Thread.sleep(10) } }
        assertTrue(AdSlotManager.instance.canShowAd(2001, 0, 0))
        assertTrue(fm.fragments.any { it is PopupAdFragment })

        MembershipState.update("other", 0)
        showRewardDialog(fm, activity, FrameLayout(activity))
        advance(100)
        assertTrue(fm.fragments.any { it is RewardDialogFragment })
    }

    /** The overlay comes after 1 s and hides after 3 s more; the channel's plain hint text stays. */
    @Test
    fun hintOverlays() {
        val decor = activity.window.decorView as FrameLayout
        val before = decor.childCount
        // The overlay is appended to the decor view after 1 s, so it sits at index before.
        showDelayedOverlay(activity)
        advance(1000)
        assertEquals(before + 1, decor.childCount)
        val overlay = decor.getChildAt(before)
        assertEquals(View.VISIBLE, overlay.visibility)
        advance(3000)
        // It goes GONE but stays in the decor view, which is why the hint lands at before + 1.
        assertEquals(View.GONE, overlay.visibility)

        showHintView(activity)
        // 4100 ms passes any delay and hide time like the overlay's 1 s and 3 s, yet the hint
        // stays visible.
        advance(4100)
        val hint = decor.getChildAt(before + 1)
        assertTrue(hint is TextView)
        assertEquals(View.VISIBLE, hint.visibility)
    }
}

/*
 * Drives each ad dialog and screen of the bid package under Robolectric, using the base class's
 * activity, its show/shown helpers and pass, and checks what each one shows, posts, stores or
 * closes. Several flows throw when their loading dialog is built. Those tests catch the throwable
 * with runCatching and pass it to stoppedAtLoadingDialog, so reaching that point counts as
 * success. The tests share process-wide state: AppConfig records, ConfigRepository.rewardPoints,
 * MembershipState and the event bus. Tests that need a named channel call MembershipState.update
 * before they open anything.
 */
package ads.bid

import ads.config2.AdConfig
import ads.useAdConfig
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.adapter.CloseListener
import app.adapter.animateOnTheLooperClock
import app.adapter.ConfigRepository
import app.config.AppConfig
import app.task.reward.TaskSlot
import com.telrevo.mobile.ui.core.showRewardDialog
import com.telrevo.mobile.ui.core.showTaskDialog
import eventbus.EventBus
import eventbus.EventChannel
import kotlinx.coroutines.Dispatchers
import membership.MembershipState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The Robolectric runner supplies the Android classes, so fragments, views and the main looper run
 * on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class AdDialogsTest : AdDialogTestBase() {

    @Before
    fun clearRecords() {
        // Saves a null record before each test, so the store a test reads starts empty and is not
        // left over from an earlier test.
        AppConfig.Records.save("", null)
        // 5000 is the amount behind the 0.5 and the 50 that later tests expect.
        ConfigRepository.rewardPoints = 5000
    }

    /** The intro popup shows the reward as cash; confirm closes it and posts the holder events. */
    @Test
    fun introPopup_confirmDismissesAndPostsTheHolders() {
        val posted = mutableListOf<Any>()
        // Collects every EmptyHolder delivered while the activity is at least STARTED. The
        // observer is keyed by the class name, the same way TaskSlot is posted further down.
        EventBus.get(EventChannel::class.java).observeEvent(activity, EmptyHolder::class.java.name, Lifecycle.State.STARTED,
            Dispatchers.Main.immediate, false) { it: EmptyHolder -> posted += it }
        // 12345 points must read 1.2345, which is the points divided by 10000. The same rule turns
        // the default 5000 into 0.5.
        ConfigRepository.rewardPoints = 12345
        val dialog = show(IntroDialogFragment())
        assertEquals("1.2345", dialog.binding.amountView.text.toString())

        dialog.binding.confirmButton.performClick()
        // The dismissal and the post need the pass to run before the checks. Exactly one holder
        // must arrive, so a second post would also fail the test.
        pass(200)
        assertFalse(dialog.isAdded)
        assertEquals(1, posted.size)
    }

    /** The holding screen shows the rate, then stops at its loading dialog (hidden inflater service name). */
    @Test
    fun interstitialScreen_showsTheRateAndStopsAtItsLoadingDialog() {
        val controller = Robolectric.buildActivity(InterstitialActivity::class.java)
        // setup throws at the loading dialog. The binding is read after the failure, so the rate
        // text must already be set by then.
        val error = runCatching { controller.setup() }.exceptionOrNull()
        assertTrue(stoppedAtLoadingDialog(error))
        assertEquals("0.5", controller.get().getBinding().rewardText.text.toString())
    }

    /** showRewardDialog (a named channel) opens the reward dialog; the reward tap's loading dialog stops at its hidden service name. */
    @Test
    fun rewardDialog_rewardTapStopsAtTheLoadingDialog() {
        // A named channel makes showRewardDialog open RewardDialogFragment. Without one it opens
        // the points popup, as the pointsPopup test shows.
        MembershipState.update("channel", 0)
        showRewardDialog(activity.supportFragmentManager, activity, FrameLayout(activity))
        pass(100)
        val dialog = shown<RewardDialogFragment>()

        // The click and the pass share one runCatching, because the throw may come straight from
        // the click or from work run during the pass.
        val error = runCatching { dialog.binding.rewardButton.performClick(); pass(100) }.exceptionOrNull()
        assertTrue(stoppedAtLoadingDialog(error))
    }

    /** The reward tap stops the icon's endless pulse (before its loading dialog stops at the hidden service name). */
    @Test
    fun rewardDialog_rewardTapStopsThePulse() {
        MembershipState.update("channel", 0)
        animateOnTheLooperClock()
        showRewardDialog(activity.supportFragmentManager, activity, FrameLayout(activity))
        // The 2500 ms lets the pulse start. Two readings 200 ms apart must differ, and the
        // tolerance of 0 means any change counts.
        pass(2500, realTime = true)
        val icon = shown<RewardDialogFragment>().binding.iconImage
        val scale = icon.scaleX
        pass(200, realTime = true)
        assertNotEquals(scale, icon.scaleX, 0f)

        // The throw is ignored here because the previous test already checks it. After the tap,
        // the scale must not change at all over 300 ms.
        runCatching { shown<RewardDialogFragment>().binding.rewardButton.performClick(); pass(100) }
        val stopped = icon.scaleX
        pass(300, realTime = true)
        assertEquals(stopped, icon.scaleX, 0f)
    }

    /** Close tells the close listener showRewardDialog was given, and closes the dialog. */
    @Test
    fun rewardDialog_closeTellsTheListenerAndCloses() {
        MembershipState.update("channel", 0)
        // Counting the calls means a doubled onClose would also fail the check for exactly 1.
        var closed = 0
        showRewardDialog(activity.supportFragmentManager, activity, FrameLayout(activity), object : CloseListener {
            override fun onClose() { closed++ }
        })
        pass(100)
        val dialog = shown<RewardDialogFragment>()

        dialog.binding.closeButton.performClick()
        pass(100)
        assertEquals(1, closed)
        assertFalse(dialog.isAdded)
    }

    /** Claiming shows reward ad 2001 (two seconds after the tap); its close stores the record. */
    @Test
    fun rewardAdDialog_claimShowsTheAdAndStoresTheRecord() {
        val dialog = show(RewardAdDialogFragment())
        dialog.binding.btnClaim.performClick()
        // 2800 ms covers the two-second delay after the tap plus the ad's show and close. The
        // close is what stores the record with slot 2001.
        pass(2800, realTime = true)
        assertEquals(2001, AppConfig.getStore().get("")!!.slotId)
    }

    /** When the ad does not load, the claim button can be tapped again. */
    @Test
    fun rewardAdDialog_failedLoadLetsTheClaimBeTappedAgain() {
        // This config has a platform map but no slots, so the ad cannot load.
        useAdConfig(AdConfig(mapOf(5 to "ks-app"), null, emptyList()))
        val dialog = show(RewardAdDialogFragment())
        dialog.binding.btnClaim.performClick()
        // The button turns unclickable at the tap and must be clickable again within 1000 ms of
        // real time.
        assertFalse(dialog.binding.btnClaim.isClickable)
        pass(1000, realTime = true)
        assertTrue(dialog.binding.btnClaim.isClickable)
    }

    /** A TaskSlot event for its (hidden) position marks the reward claimed; the next tap closes the dialog, no ad. */
    @Test
    fun rewardAdDialog_taskSlotEventClaimsAndTheTapCloses() {
        val dialog = show(RewardAdDialogFragment())
        // The event is posted with no delay. The 1000 ms pass gives the dialog time to receive it
        // before the tap.
        EventBus.get(EventChannel::class.java).postEvent(TaskSlot::class.java.name, TaskSlot("", 300), 0L)
        pass(1000, realTime = true)

        dialog.binding.btnClaim.performClick()
        pass(100)
        assertFalse(dialog.isAdded)
        // In the claim test it is the ad's close that stores the record, so an empty store shows
        // that no ad ran.
        assertNull(AppConfig.getStore().get(""))
    }

    /** The wait dialog shows the progress; after 7 s it taps skip itself, whose loading dialog stops at its hidden service name. */
    @Test
    fun adWaitDialog_countdownTapsSkipWhichStopsAtTheLoadingDialog() {
        val dialog = show(AdWaitDialog())
        // 0.5 comes from the 5000 reward points set in clearRecords.
        assertEquals("0.5", dialog.binding.titleText.text.toString())

        // 7500 ms runs past the 7 s countdown. The skip button being unclickable shows that the
        // automatic tap happened before the throw.
        val error = runCatching { pass(7500) }.exceptionOrNull()
        assertFalse(dialog.binding.skipButton.isClickable)
        assertTrue(stoppedAtLoadingDialog(error))
    }

    /** The interstitial popup stops at its Lottie animation, whose asset name is hidden text. */
    @Test
    fun interstitialPopup_stopsAtTheHiddenAnimationAsset() {
        val error = runCatching { show(AdInterstitialDialog()) }.exceptionOrNull()
        // The message comes from the animation parser, which ties the failure to the animation and
        // not to anything else in the dialog.
        assertEquals("Unable to parse composition", error?.message)
    }

    /** showRewardDialog (the unnamed channel) opens the points popup; its show tap's loading dialog stops at its hidden service name. */
    @Test
    fun pointsPopup_showTapStopsAtTheLoadingDialog() {
        showRewardDialog(activity.supportFragmentManager, activity, FrameLayout(activity))
        pass(100)
        val dialog = shown<PopupAdFragment>()
        // 50 matches the 5000 points divided by 100, a different scale from the 10000 behind the
        // cash amount.
        assertEquals("50", dialog.binding.pointsText.text.toString())

        val error = runCatching { dialog.binding.showButton.performClick(); pass(100) }.exceptionOrNull()
        assertTrue(stoppedAtLoadingDialog(error))
    }

    /** The splash dialog hands over to the ad container, whose ad close keeps the record and moves on. */
    @Test
    fun splashDialog_showAdOpensTheContainerWhichFinishesTheTask() {
        val dialog = show(SplashAdDialog())
        dialog.binding.showAdButton.performClick()
        // A single 1000 ms pass must run the whole chain: the splash dialog is dismissed, the
        // container opens, and its ad shows and closes.
        pass(1000)
        assertFalse(dialog.isAdded)
        // The ad close saves the status with slot 2001 and turns FirstTaskManager off. The
        // container must then be gone from the fragment manager.
        assertEquals(2001, FirstTaskManager.statusInfo!!.slotId)
        assertFalse(FirstTaskManager.enabled)
        assertTrue(activity.supportFragmentManager.fragments.none { it is AdContainerDialogFragment })
    }

    /** showTaskDialog (a named channel) opens the countdown dialog; for another package it counts 4 s, then closes. */
    @Test
    fun adCountdown_closesWhenTheCountdownEnds() {
        MembershipState.update("channel", 0)
        activity.showTaskDialog()
        pass(100)
        val dialog = shown<AdCountdownFragment>()
        // After 3000 ms of the 4 s countdown the label reads 1. The label is cast to TextView to
        // read its text.
        pass(3000)
        assertEquals("1", (dialog.binding.countdownLabel as TextView).text.toString())
        // 1500 ms more makes 4500 ms in total, past the end of the countdown, so the dialog has
        // closed.
        pass(1500)
        assertFalse(dialog.isAdded)
    }
}

/*
 * Exercises the reward dialogs on a plain FragmentActivity, with one ad slot configured in setUp.
 * Timed UI runs on the looper's fake clock through advance. Ad work can complete outside that
 * clock, so waitFor alternates idling the main looper with short real sleeps.
 * ProgressTracker.progress starts at 0 in each test and rises when an ad's reward is granted,
 * which is how the tests tell that a reward happened.
 */
package reward.dialog

import ads.useAdConfig
import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot
import ads.config2.ParallelConfig
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.adapter.animateFor
import app.adapter.animateOnTheLooperClock
import app.adapter.runningAnimators
import app.settings.AppPreferences
import app.time.Clocks
import app.wallet.ProgressTracker
import eventbus.EventBus
import eventbus.EventChannel
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardJobsTest {
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity = controller.get()
    private val fm get() = activity.supportFragmentManager

    @Before
    fun setUp() {
        eventbus.freshEventBus()
        // One slot with a single ad model, so every load in these tests goes through that model;
        // rewardAdHostClosesOnFailedLoad replaces it with a config that has no slots.
        useAdConfig(AdConfig(
            mapOf(5 to "ks-app"), null,
            listOf(AdSlot(2000, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdModel(5, "11", "400", 0, 1))), null))
        ))
        // The value persists between tests, and the assertions compare it with 0.
        ProgressTracker.progress.value = 0
    }

    /** The bus outlives a test: its observers go with the activity. */
    @After
    fun close() { controller.destroy() }

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Up to 300 rounds of idle-then-sleep (about 3 s of real time). It returns early once done()
     * holds and otherwise returns silently, leaving the assertion after it to report the timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * The key ends in Clocks.now() divided by 86,400,000 (a day in ms), so every call on the same
     * day writes one key; for example, now = 172,800,000 gives wallet_tasks_2.
     */
    private fun setSteps(n: Int) = AppPreferences.putInt("wallet_tasks_" + Clocks.now() / 86_400_000L, n)

    /**
     * The novice dialog shows the steps done; watching the ad grants a reward (the ad's report posts its
     * task), which hands the coins to the coin dialog; its close button shows after 3.5 s and its countdown runs;
     * closing posts NoviceEvent.
     */
    @Test
    fun noviceTaskWatchGrantsCoins() {
        setSteps(5)
        val events = mutableListOf<NoviceEvent>()
        EventBus.get(EventChannel::class.java).observeEvent(
            activity, NoviceEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { it: NoviceEvent -> events.add(it) }
        val dialog = NoviceTaskDialog.newInstance("p", true)
        dialog.show(fm, "novice")
        advance(100)
        // At 100 ms the close button is still hidden; it shows at 3.5 s, which is reached here
        // after 1400 and then 2000 more ms.
        assertEquals(android.view.View.INVISIBLE, dialog.binding.closeButton.visibility)
        // the countdown runs while the dialog's window has focus (Robolectric gives a dialog window none by itself)
        val root = android.view.View::class.java.getMethod("getViewRootImpl").invoke(dialog.dialog!!.window!!.decorView)
        root.javaClass.getMethod("windowFocusChanged", Boolean::class.javaPrimitiveType).invoke(root, true)
        advance(1400)
        // By 1500 ms the bar is at 100, five of the five steps that setSteps(5) stored.
        assertEquals(100, dialog.binding.progressBar.progress)
        assertEquals("novice_task_progress 5 5", dialog.binding.titleText.text.toString())
        assertEquals("close_countdown 1", dialog.binding.closeButton.text.toString())
        advance(2000)
        assertEquals(android.view.View.VISIBLE, dialog.binding.closeButton.visibility)

        dialog.binding.watchAdButton.performClick()
        // The reward arrives outside the fake clock, so real waiting is needed before the checks.
        waitFor { !dialog.isAdded }
        assertTrue(ProgressTracker.progress.value > 0)
        assertTrue(fm.fragments.any { it is CoinRewardDialog2 })
        assertEquals(1, events.size)
    }

    /** Below five steps the hint's colour spans stop set-up at the hidden colour (""), after the progress. */
    @Test
    fun noviceTaskHintStopsAtHiddenColour() {
        setSteps(2)
        val dialog = NoviceTaskDialog.newInstance("p")
        dialog.show(fm, "novice")
        // The idle that runs the dialog's set-up throws; runCatching keeps the error so that its
        // type can be checked and the progress read afterwards.
        val error = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()
        assertTrue(error.toString(), error is IllegalArgumentException || error is StringIndexOutOfBoundsException)
        // Two of five steps gives 40 on the bar: 2 / 5 = 40%.
        assertEquals(40, dialog.binding.progressBar.progress)
    }

    /**
     * The claim dialog counts its coins; watching the ad grants a reward, the button turns to "claimed" and
     * the count goes on; a tap then closes it and CoinsRewardEvent carries the new total.
     */
    @Test
    fun claimCoinsWatchAddsReward() {
        val posted = mutableListOf<reward.CoinsRewardEvent>()
        EventBus.get(EventChannel::class.java).observeEvent(
            activity, reward.CoinsRewardEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { it: reward.CoinsRewardEvent -> posted.add(it) }
        // both arguments stand under the one hidden key: the task position "p" replaces the coin count (0)
        val dialog = CoinRewardDialog2.newInstance(300, "p")
        dialog.show(fm, "claim")
        // The first tap starts the ad; waitFor holds until the reward has raised the progress
        // above 0, and then 2 s let the count go on.
        advance(2000)
        dialog.binding.watchAdButton.performClick()
        waitFor { ProgressTracker.progress.value > 0 }
        advance(2000)
        // The total is read now and must equal what the close event carries after the second tap.
        val granted = ProgressTracker.progress.value
        dialog.binding.watchAdButton.performClick()
        advance(1000)
        assertFalse(dialog.isAdded)
        assertEquals(listOf(reward.CoinsRewardEvent(granted)), posted)
    }

    /** The countdown runs out and confirms by itself: the ad is watched and its reward opens the coin dialog. */
    @Test
    fun countdownConfirmsAndGrants() {
        val dialog = RewardCountdownDialog.newInstance(false)
        dialog.show(fm, "countdown")
        advance(1500)
        // Only the text's fixed start is compared; the countdown number after it is not.
        assertTrue(dialog.binding.countdownText.text.toString().startsWith("BBf8166ffff"))
        // Four more seconds carry the countdown past its end, where it confirms by itself and
        // starts the ad.
        advance(4000)
        waitFor { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertTrue(ProgressTracker.progress.value > 0)
        assertTrue(fm.fragments.any { it is CoinRewardDialog2 })
    }

    /** Closed, the countdown dialog stops its endless pulse and rotation. */
    @Test
    fun countdownClosedStopsItsAnimations() {
        // From here animators run on the looper's clock, so animateFor can step them; running is
        // the count before the dialog adds its own.
        animateOnTheLooperClock()
        val running = runningAnimators()
        val dialog = RewardCountdownDialog.newInstance(false)
        dialog.show(fm, "countdown")
        animateFor(2000)
        assertTrue(runningAnimators() > running)
        dialog.binding.closeButton.performClick()
        animateFor(400) // the countdown's end, on close too, fades the close button in (300 ms)
        assertFalse(dialog.isAdded)
        assertEquals(running, runningAnimators())
    }

    /** The invisible host loads the reward video at once; its reward opens the coin dialog in its place. */
    @Test
    fun rewardAdHostHandsOnCoins() {
        val dialog = RewardAdDialog.newInstance("p")
        dialog.show(fm, "host")
        // No advance is needed: the host loads on show, and waitFor idles until it has gone.
        waitFor { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertTrue(fm.fragments.any { it is CoinRewardDialog2 })
    }

    /** An ad that cannot show (its activity is finishing) closes the host too. */
    @Test
    fun rewardAdHostClosesWhenTheAdCannotShow() {
        val dialog = RewardAdDialog.newInstance("p")
        dialog.show(fm, "host")
        // Finishing the activity right after show leaves the ad nothing to show on, so the host
        // closes and no coin dialog follows.
        activity.finish()
        waitFor { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertFalse(fm.fragments.any { it is CoinRewardDialog2 })
    }

    /** An ad that does not load closes the host. */
    @Test
    fun rewardAdHostClosesOnFailedLoad() {
        // No ad slots at all, so the load fails.
        useAdConfig(AdConfig(mapOf(5 to "ks-app"), null, emptyList()))
        val dialog = RewardAdDialog.newInstance("p")
        dialog.show(fm, "host")
        waitFor { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertFalse(fm.fragments.any { it is CoinRewardDialog2 })
    }

    /** With five tasks done the progress is full; the 4 s countdown then loads the reward video into the dialog. */
    @Test
    fun taskProgressCountsDownToAd() {
        setSteps(5)
        val dialog = TaskProgressDialog.newInstance("p")
        dialog.show(fm, "progress")
        advance(1100)
        // By 1100 ms the bar is full and the countdown shows 3 of its 4 s.
        assertEquals(100, dialog.peekBinding().coinCount.progress)
        assertEquals("task_progress 5 5", dialog.peekBinding().progressText.text.toString())
        assertEquals("countdown_text 3", dialog.peekBinding().countdownText.text.toString())
        advance(4000)
        // The ad view arrives outside the fake clock, so waitFor polls until the container has a
        // child.
        waitFor { dialog.peekBinding().adContainer.childCount > 0 }
        assertTrue(dialog.peekBinding().adContainer.childCount > 0)
        // Once the ad is in, the dialog's button no longer takes clicks.
        assertFalse(dialog.peekBinding().button.isClickable)
    }

    /** The wait dialog shows once and cannot be cancelled; it goes when asked. */
    @Test
    fun waitDialogBlocksUntilDismissed() {
        val dialog = WaitDialog()
        dialog.showIfNotAdded(fm)
        advance(100)
        dialog.showIfNotAdded(fm)
        advance(100)
        assertEquals(1, fm.fragments.count { it is WaitDialog })
        assertFalse(dialog.isCancelable)
        dialog.dismissIfShowing()
        advance(100)
        assertFalse(dialog.isAdded)
    }
}

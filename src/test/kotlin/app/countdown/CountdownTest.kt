/*
 * Tests the countdown features: CountdownDialog holding back its close button for three seconds,
 * CountdownViewModel publishing day and label lists through flows, and TrialManager's tier table,
 * trial expiry, daily count and recorded days, all kept in AppPreferences. refreshDays publishes
 * off the test thread, so that test polls the flow for up to five seconds. The TrialManager tests
 * read and write the same preferences and expect nothing stored at the start.
 */
package app.countdown

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import app.settings.AppPreferences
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
class CountdownTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The close button is held back for the three-second countdown, then closes the dialog. */
    @Test
    fun closeButtonWaitsForCountdown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = CountdownDialog.newInstance()
        // showNow commits synchronously, so the binding exists on the next line.
        dialog.showNow(activity.supportFragmentManager, "countdown")
        val close = dialog.binding.closeButton
        assertFalse(close.isClickable)
        // Until the countdown ends, the button is half transparent and not clickable.
        assertEquals(0.5f, close.alpha)

        // Three seconds of looper time end the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(close.isClickable)
        assertEquals(1f, close.alpha)
        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog == null || !dialog.dialog!!.isShowing)
    }

    /** With nothing recorded, day 1 is today; the published list is a new one, so the flow emits. */
    @Test
    fun firstDayIsToday() {
        val model = CountdownViewModel(app)
        // The current list is kept so the loop can wait for a different list instance.
        val before = model.daysFlow.value
        model.refreshDays()
        val until = System.currentTimeMillis() + 5000
        // The loop waits for a new list object, not for equal content, and gives up after 5 s,
        // leaving the assertions to fail.
        while (model.daysFlow.value === before && System.currentTimeMillis() < until) Thread.sleep(10)
        // Seven days: the first has state 1 (today) and the other six state 0.
        assertEquals(listOf(1, 0, 0, 0, 0, 0, 0), model.daysFlow.value.map { it.state })
        // The label list published alongside has 38 entries.
        assertEquals(38, model.labelsFlow.value.size)
    }

    /** The tier table spends the 99.00 budget: 79.90 first, then shares of what is left, at least 0.01. */
    @Test
    fun tierTableSpendsTheBudget() {
        val table = TrialManager.TIER_TABLE
        // Values are in hundredths: the first tier, 7990, is 79.90, and each later one is smaller.
        assertEquals(listOf(7990, 382, 305, 244, 195, 156, 62, 56, 51, 45, 41, 24), (0..11).map { table[it] })
        assertEquals(1, table[70])
        // The values sum to 9891, that is 98.91, within the 99.00 budget.
        assertEquals(9891, table.values.sum())
        // Past the last tier in the table, the preset value is the minimum of 1.
        assertEquals(1, TrialManager.presetTierValue(71))
    }

    /** The 7-day trial: not expired once started; expired once the stored expiry has passed. */
    @Test
    fun trialExpiresAfterItsEnd() {
        // With no trial started, the count reads 6.
        assertEquals(6, TrialManager.daysUntilExpiry())
        TrialManager.startTrial()
        assertFalse(TrialManager.isExpired())
        assertTrue(TrialManager.daysUntilExpiry() in 6..7)
        // Storing an expiry 1 ms in the past forces the expired case without waiting.
        AppPreferences.get().putLong(TrialManager.EXPIRY_KEY, System.currentTimeMillis() - 1)
        assertTrue(TrialManager.isExpired())
        // An expired trial reports 0 days, not a negative count.
        assertEquals(0, TrialManager.daysUntilExpiry())
    }

    /** The daily count: full (9) on a new day; the stored count goes down to 0 and no further, and is reset to 9. */
    @Test
    fun dailyCount() {
        assertEquals(9, TrialManager.remainingCount())
        assertTrue(TrialManager.hasRemaining())
        // After ten decrements from 9, hasStoredCount reports false.
        repeat(10) { TrialManager.decrementCount() }
        assertFalse(TrialManager.hasStoredCount())
        TrialManager.resetCount()
        // resetCount stores a fresh count, so hasStoredCount is true again.
        assertTrue(TrialManager.hasStoredCount())
    }

    @Test
    fun recordsDaysAsDigits() {
        TrialManager.recordDay(1)
        TrialManager.recordDay(3)
        // Days come back in the order recorded, each as a single digit.
        assertEquals(listOf(1, 3), TrialManager.parseDigits())
    }
}

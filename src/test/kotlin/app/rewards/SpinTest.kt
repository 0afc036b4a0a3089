/*
 * Checks the spin view model's counters and the states of its boxes, and that the grid decoration
 * fails while measuring the screen. As the tests read it, a box status is 0 while locked, 1 once a
 * spin unlocks it and 2 once it is claimed.
 */
package app.rewards

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpinTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** A spin unlocks the first box and uses one spin; claiming it marks it claimed. */
    @Test
    fun spinUnlocksAndClaimMarksBox() {
        val model = SpinViewModel(app)
        assertEquals(listOf(0, 0, 0, 0), model.levels.value.map { it.status })
        model.addTime()
        assertEquals(1, model.awardedTimes.value)
        // One spin used leaves 29 remaining, so a new model starts with 30.
        assertEquals(29, model.remainingTimes.value)
        assertEquals(listOf(1, 0, 0, 0), model.levels.value.map { it.status })
        // markLevelClaimed counts levels from 1: passing 1 changes the first box.
        model.markLevelClaimed(1)
        assertEquals(listOf(2, 0, 0, 0), model.levels.value.map { it.status })
    }

    @Test
    fun resetRefillsSpinsAndUsesAFreeOne() {
        val model = SpinViewModel(app)
        model.resetTimes()
        assertEquals(5, model.remainingTimes.value)
        assertEquals(4, model.freeTimes.value)
    }

    /** The decoration measures the screen through a system service whose name is hidden (empty): it gets none. */
    @Test
    fun spacingStopsAtHiddenServiceName() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The exception is thrown by the constructor call itself, before the decoration is
        // attached to any list.
        assertThrows(NullPointerException::class.java) {
            GridSpacingDecoration(activity, 4, object : GapBitmapProvider {
                override fun getGapBitmapRes(index: Int) = 0
            })
        }
    }
}

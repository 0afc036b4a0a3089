/*
 * Checks that FlopCounterViewModel stores its counter and flopped flag, so a new model for the
 * same application sees an earlier model's changes.
 */
package app.flop

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlopCounterViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The hour's count starts at 30 and each flop takes one, kept for the next screen. */
    @Test
    fun decrementIsKeptForTheHour() {
        val first = FlopCounterViewModel(app)
        assertEquals(30, first.counter.value)
        first.decrementCount()
        assertEquals(29, first.counter.value)
        // A new instance reading 29 shows the decrement was stored, not only held in the first
        // model's memory.
        assertEquals(29, FlopCounterViewModel(app).counter.value)
    }

    @Test
    fun floppedFlagIsKept() {
        val model = FlopCounterViewModel(app)
        model.setFlopped(false)
        // Reading false from a new model shows the flag written by setFlopped was stored.
        assertFalse(FlopCounterViewModel(app).flopped.value)
    }
}

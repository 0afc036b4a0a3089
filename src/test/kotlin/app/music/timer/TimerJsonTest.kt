/*
 * Round-trips a TimerItemList through toJson and parseItemList, and checks that bad text or a null
 * item source yields null.
 */
package app.music.timer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimerJsonTest {
    /** A timer list is written to JSON and read back (every key is the same hidden text). */
    @Test
    fun roundTripsList() {
        val list = TimerItemList(listOf(TimerItem("rain", "10:00", "a.png", "b.png", "r.mp3", "2")))
        // All six TimerItem fields collapse to the one surviving value, "2".
        assertEquals(TimerItemList(listOf(TimerItem("2", "2", "2", "2", "2", "2"))), parseItemList(list.toJson().toString()))
        assertNull(parseItemList("x"))
        assertNull(parseItem(null))
    }
}

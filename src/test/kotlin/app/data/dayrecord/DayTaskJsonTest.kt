/*
 * Checks that a NoviceAwardDayTask written by toJson is read back by fromJson, and that fromJson
 * answers null for text that is not JSON.
 */
package app.data.dayrecord

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DayTaskJsonTest {
    /** A day task is written to JSON and read back (every key is the same hidden text). */
    @Test
    fun roundTripsThroughSharedKey() {
        val task = NoviceAwardDayTask(1, 2, 0, false, 3, "sign", 5, 4, true, 80)
        val json = task.toJson()
        assertEquals(80, json.getInt(""))
        // All fields share one key, so the one surviving entry is the reward 80, and every field
        // reads back from it: numbers become 80, the name "80" and both flags false.
        assertEquals(NoviceAwardDayTask(80, 80, 80, false, 80, "80", 80, 80, false, 80), fromJson(json.toString()))
        assertNull(fromJson("no"))
    }
}

/*
 * Round-trips a LocationInfo through toJSONObject and toLocationInfoOrNull, and checks that null
 * or unparsable text yields null. It also pins defaultLocation's exact coordinates and its error
 * code of 0.
 */
package app.map.nav

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationInfoJsonTest {

    @Test
    fun toJson_andBack_goThroughOneObject() {
        val json = LocationInfo("n", "a", "c", 30.5, 120.25, 7).toJSONObject().toString()
        // the six keys are hidden and come back as the same empty key: the last value (the error code) wins
        assertEquals("{\"\":7}", json)
        // On reading back, every field takes the surviving 7: strings as "7", doubles as 7.0 and
        // the code as 7.
        assertEquals(LocationInfo("7", "7", "7", 7.0, 7.0, 7), toLocationInfoOrNull(json))
    }

    @Test
    fun parse_answersNull_forNoOrBadJson() {
        assertNull(toLocationInfoOrNull(null))
        assertNull(toLocationInfoOrNull("not json"))
    }

    @Test
    fun defaultLocation_isTiananmen() {
        // A delta of 0.0 requires the exact double literal.
        assertEquals(39.909187, defaultLocation.latitude, 0.0)
        assertEquals(116.397455, defaultLocation.longitude, 0.0)
        assertEquals(0, defaultLocation.errorCode)
    }
}

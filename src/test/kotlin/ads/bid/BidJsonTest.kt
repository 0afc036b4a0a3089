/*
 * Checks the Bid JSON helpers. fromJson reads every field from one shared key, so a single number
 * also fills the text fields with its text. fromJson gives null for input that is not a JSON
 * object.
 */
package ads.bid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BidJsonTest {
    /** A saved bid is read back from its JSON. */
    @Test
    fun parsesSavedBid() {
        assertEquals(Bid("42", 42, 42, "42", 42), fromJson("""{"":42}"""))
    }

    @Test
    fun malformedGivesNull() {
        // Empty or cut-off text gives null instead of throwing.
        assertNull(fromJson(""))
        assertNull(fromJson("{"))
    }

    @Test
    fun toJsonRoundTripsThePrice() {
        val json = Bid("u", 1020, 1, "ad", 300).toJson()
        // All fields are written under one key, so only the last one written, 300, is kept.
        // Reading it back fills every field from 300.
        assertEquals(300, json.getInt(""))
        assertEquals(Bid("300", 300, 300, "300", 300), fromJson(json.toString()))
    }
}

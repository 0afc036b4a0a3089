/*
 * Tests LuckyMoneySplitter's random split and profile picking. It also tests the JSON parsers for
 * the users payload, the total data and a single user.
 */
package app.luckymoney

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LuckyMoneyTest {
    /** The packet is split into n positive parts that add up to the total. */
    @Test
    fun splitsIntoPositiveParts() {
        // The split is random, so fifty runs check the invariants rather than particular values:
        // exactly five parts, a sum of exactly 100, and every part at least 1.
        repeat(50) {
            val parts = LuckyMoneySplitter.splitAmount(5, 100)
            assertEquals(5, parts.size)
            assertEquals(100L, parts.sum())
            assertTrue(parts.all { it >= 1 })
        }
        // When the total equals the count, each part must be exactly 1, so the result is fixed.
        assertEquals(listOf(1L, 1L, 1L), LuckyMoneySplitter.splitAmount(3, 3))
    }

    @Test
    fun splitRejectsTooSmallTotalOrNoGroups() {
        // A total of 3 cannot give each of 5 parts at least 1, and zero groups yields nothing, so
        // both answer an empty list. A single group takes the whole total, 7.
        assertEquals(emptyList<Long>(), LuckyMoneySplitter.splitAmount(5, 3))
        assertEquals(emptyList<Long>(), LuckyMoneySplitter.splitAmount(0, 10))
        assertEquals(listOf(7L), LuckyMoneySplitter.splitAmount(1, 7))
    }

    @Test
    fun picksFromTheThirtyOneProfiles() {
        assertEquals(31, LuckyMoneySplitter.entries.size)
        assertTrue(LuckyMoneySplitter.pickRandomEntry() in LuckyMoneySplitter.entries)
        assertEquals(4, LuckyMoneySplitter.pickEntries(4).size)
        // Asking for 100 entries is capped at the 31 that exist.
        assertEquals(31, LuckyMoneySplitter.pickEntries(100).size)
    }

    /** The users payload is read from JSON; the default total is 8 packets of 128. */
    @Test
    fun parsesUsersPayload() {
        // Every user field reads the one value under the shared key, so all four UserProfile
        // fields come back as 5. The missing total data stays null.
        val payload = parseUsersPayload("""{"":[{"":"5"}]}""")!!
        assertEquals(arrayListOf<UserProfile?>(UserProfile("5", "5", 5, "5")), payload.users)
        assertNull(payload.totalData)
        assertEquals(Offer(16, 16), parseTotalData("""{"":16}"""))
        assertEquals(128, UsersPayload().toJsonPayload().getJSONObject("").getInt(""))
        assertNull(parseUser("bad"))
        assertNull(parseUsersPayload("[]"))
    }
}

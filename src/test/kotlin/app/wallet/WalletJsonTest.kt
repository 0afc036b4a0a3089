/*
 * Round-trips the wallet models through JSON: parsing the wallet reply, rows, tasks, rate tiers,
 * configs and entries, and writing them back out. Because every key is the same, each write
 * replaces the previous value, and each read sees the one value stored at its level. Input that
 * does not parse gives null.
 */
package app.wallet

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Every JSON key is the same hidden (empty) text, so each level holds one value under "".
@RunWith(RobolectricTestRunner::class)
class WalletJsonTest {
    /** The wallet reply gives its rows, each with its reward task. */
    @Test
    fun parsesWalletRows() {
        // The top-level value is the row array, so coin reads as 0.
        val wallet = parseCoinWallet("""{"":[{"":{"":5}}]}""")!!
        assertEquals(0, wallet.coin)
        // The task's one stored value is 5, so every field reads 5, and the boolean field reads
        // false.
        assertEquals(listOf(AdSlotRequest(0, 0, RewardTask("5", 5, 5, 5, 5, false))), wallet.coinList)
        assertNull(parseCoinWallet("x"))
        assertNull(parseAdSlotRequest(null))
    }

    @Test
    fun rowJsonCarriesItsTask() {
        val row = AdSlotRequest(3000, 1, RewardTask("task_2", 1, 3, 1, 2, true))
        // The last value written for the task is its boolean, true, so reading it back gives
        // "true", zeros and true.
        assertEquals(RewardTask("true", 0, 0, 0, 0, true), parseAdSlotRequest(row.toJson().toString())!!.task)
        // The string "t" is the last value the wallet writes, so it is the one that survives.
        assertEquals("t", CoinWallet(9, mutableListOf(row, null), "t").toJson().getString(""))
    }

    /** Rate tiers are read from a JSON array. */
    @Test
    fun parsesRateTiers() {
        // The single value 3 fills every field of the tier; "{}" is not an array, so parsing it
        // gives null.
        assertEquals(RateList(listOf(RateTier(3, 3, "3"))), parseRateList("""[{"":3}]"""))
        assertNull(parseRateList("{}"))
        assertNull(parseRateTier(null))
    }

    /** A wallet row becomes a withdraw tier config; the config reads its JSON. */
    @Test
    fun convertsRowToCoinConfig() {
        val config = walletItemToConfig(AdSlotRequest(12345, 1, RewardTask("a_3", 0, 7, 0, 0, true)))
        // 12345 coins become 123 and 500 become 5 after dividing by 100; the row's task supplies
        // "a_3" and 7.
        assertEquals(CoinConfig(0, 123, 123, "a_3", 1, 7, false, false, false, false), config)
        assertEquals(CoinConfig(0, 5, 5, null, 1, 5, false, false, false, false), walletItemToConfig(AdSlotRequest(500, 0, null)))
        // As with the row, only the last written flag survives, so the read-back config has
        // "true", zeros and every flag true.
        assertEquals(CoinConfig(0, 0, 0, "true", 0, 0, true, true, true, true), coinConfigFromJson(config.copy(readTaskFlag = true).toJson().toString()))
        assertNull(coinConfigFromJson(null))
    }

    /** An entry reads its optional tag. */
    @Test
    fun parsesEntryAndTag() {
        assertEquals(Entry(0, """{"":"vip"}""", Tag("vip")), parseEntry("""{"":{"":"vip"}}"""))
        // A numeric value gives 9 as the number and "9" as the text, and the entry has no tag.
        assertEquals(Entry(9, "9", null), parseEntry("""{"":9}"""))
        assertEquals(Tag("vip"), parseTag(Tag("vip").tagToJson().toString()))
        assertNull(parseEntry("]"))
    }
}

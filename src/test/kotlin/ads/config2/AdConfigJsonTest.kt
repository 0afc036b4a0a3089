/*
 * Checks the ads.config2 parser and writer. A config holds a platform map, contents and a slot
 * list, and each slot has a bidding, a price (parallel) and a bottom waterfall of AdModel lists.
 * fromJson and the per-part parsers read these, and toJson and each part's toJson write them back.
 * Because one key serves every level, one nested value fills several parts at once, which the
 * first test relies on.
 */
package ads.config2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Every JSON key is the same hidden (empty) text, so each level holds one value under "".
@RunWith(RobolectricTestRunner::class)
class AdConfigJsonTest {
    /**
     * Every parsed entry must equal this: the single number 2 fills the numeric fields with 2 and
     * the text fields with "2".
     */
    private val model = AdModel(2, "2", "2", 2, 2)

    /** fromJson reads the slot list and each slot's bidding, price and bottom waterfalls. */
    @Test
    fun parsesSlotWaterfalls() {
        // The top array is read both as the slot list and as contents, whose one object entry
        // reads as 0. platformInfo is null because the value there is an array.
        val config = fromJson("""{"":[{"":{"":[{"":2}]}}]}""")!!
        assertNull(config.platformInfo)
        assertEquals(listOf(0), config.contents)
        val slot = config.adList!!.single()!!
        // The one inner object fills all three waterfalls. Their numeric fields read as 0 and
        // their lists hold the one model.
        assertEquals(BiddingConfig(0, listOf(model)), slot.biddingAd)
        assertEquals(ParallelConfig(0, 0, listOf(model)), slot.priceAd)
        assertEquals(WaterfallConfig(listOf(model)), slot.bottomAd)
    }

    @Test
    fun platformInfoMapsNumericKeys() {
        // platformInfo's keys are strings in JSON and become Int keys in the map.
        assertEquals(mapOf(1 to "csj", 3 to "gdt"), fromJson("""{"":{"1":"csj","3":"gdt"}}""")!!.platformInfo)
    }

    @Test
    fun badJsonGivesNull() {
        assertNull(fromJson("not json"))
        assertNull(fromJson(null))
        // A truncated array also gives null from parseAdSlot.
        assertNull(parseAdSlot("["))
    }

    @Test
    fun toJsonWritesSlotList() {
        val slot = AdSlot(1010, "splash", 1, 5, null, null, WaterfallConfig(listOf(model)))
        val json = toJson(AdConfig(mapOf(1 to "csj"), listOf(1), listOf(slot)))
        assertEquals(1, json.getJSONArray("").length())
        // slot.toJson nests the waterfall object under the key, and that object holds the
        // one-model list.
        assertEquals(1, slot.toJson().getJSONObject("").getJSONArray("").length())
    }

    /** Each waterfall is written with its ads as JSON objects, so it reads back the same. */
    @Test
    fun waterfallsRoundTrip() {
        val bidding = BiddingConfig(0, listOf(model))
        // For these values each parser is the inverse of its matching toJson.
        assertEquals(bidding, parseBiddingConfig(bidding.toJson().toString()))
        val parallel = ParallelConfig(0, 0, listOf(model))
        assertEquals(parallel, parseParallelConfig(parallel.toJson().toString()))
        val bottom = WaterfallConfig(listOf(model))
        assertEquals(bottom, parseWaterfallConfig(bottom.toJson().toString()))
    }
}

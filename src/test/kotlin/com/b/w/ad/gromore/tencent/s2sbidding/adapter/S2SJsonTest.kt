/*
 * Tests for the bidding model's JSON mappers: parsing with toBidResponse, the request builders
 * that leave out absent optional fields, and BidCallbackData.toJson. Robolectric supplies the
 * org.json implementation on the JVM.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Every JSON key is the same hidden (empty) text, so each level holds one value under "".
@RunWith(RobolectricTestRunner::class)
class S2SJsonTest {
    /** The bid response maps to seat bids and bids. */
    @Test
    fun mapsBidResponse() {
        // Three nested levels give one seat bid holding one bid.
        val response = JSONObject("""{"":[{"":[{"":2.5}]}]}""").toBidResponse()
        val bid = response.seatBids[0].bids[0]
        // 2.5 is exact in float, so the float comparison needs no delta.
        assertEquals(2.5f, bid.price)
        assertEquals(Bid("2.5", "2.5", 2.5f, "2.5", "2.5", "2.5", "2.5", "2.5", 2, 2), bid)
        // An absent nbr maps to null rather than throwing.
        assertNull(response.nbr)
    }

    @Test(expected = JSONException::class)
    fun responseWithoutRequiredKeysFails() {
        // An empty object lacks the required keys, so parsing throws JSONException instead of
        // returning defaults.
        JSONObject("{}").toBidResponse()
    }

    @Test
    fun requestMappersLeaveOutOptionalKeys() {
        // A Video with only defaults yields an empty object: unset optional fields are left out,
        // not written as null.
        assertEquals(0, videoToJson(Video()).length())
        assertEquals(640, videoToJson(Video(width = 640)).getInt(""))
        assertEquals("t", impToJson(Imp("i", tagId = "t")).getString(""))
        assertEquals(1, impToJson(Imp("i", tagId = "t", adCount = 1)).getInt(""))
        assertEquals("app", appToJson(App("1", "app")).getString(""))
        val device = Device("ua", null, null, 1920, 1080, 5, "ifa", "md5", null, null, null, "android", null, null, null, DeviceExt("o", "a"))
        val request = BidRequest("r", listOf(Imp("i", tagId = "t")), App("1", "app", "pkg"), device, null, Ext("b", true, sdkInfo = "sdk"))
        assertEquals("sdk", bidRequestToJson(request).getJSONObject("").getString(""))
    }

    @Test
    fun callbackLeavesOutMissingLossData() {
        // A delta of 0.0 demands an exact match; 2f and 3.5f convert to double exactly. The first
        // callback has null loss data, while the second carries 2, 1 and 3.5f.
        assertEquals(2.0, BidCallbackData("u", 1, 2f, null, null, null).toJson().getDouble(""), 0.0)
        assertEquals(3.5, BidCallbackData("u", 2, 2f, 2, 1, 3.5f).toJson().getDouble(""), 0.0)
    }
}

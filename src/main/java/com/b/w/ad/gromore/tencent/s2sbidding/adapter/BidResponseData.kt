/*
 * Maps parsed JSON into the bid response model through nested extension functions: an envelope
 * object yields status, code, message and a data object holding one string, while a response
 * object yields a list of seat bids, each holding a list of bids. Fields read with get* are
 * required and throw JSONException when absent or of the wrong type, so one bad element fails the
 * whole parse. Fields read with opt* fall back to null instead.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import app.text.StringLookup as TextUtils2
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSONObject -> Bid 的映射
 */
fun JSONObject.toBid(): Bid {
    val id = getString(TextUtils2.decode("", ""))
    val impId = getString(TextUtils2.decode("", ""))
    // The double is narrowed to Float, so a price such as 1.23456789 is kept as about 1.2345679.
    val price = getDouble(TextUtils2.decode("", "")).toFloat()
    val nurl = getString(TextUtils2.decode("", ""))
    val adm = getString(TextUtils2.decode("", ""))

    val adomain = optString(TextUtils2.decode("", ""),null)
    val cid = optString(TextUtils2.decode("", ""),null)
    val creativeId = optString(TextUtils2.decode("", ""),null)
    // optInt falls back to -1 when the key is missing; any negative result, such as -1 or -5,
    // becomes null, while 0 is kept.
    val w = optInt(TextUtils2.decode("", ""),-1).run { if (this < 0) null else this }
    val h = optInt(TextUtils2.decode("", ""),-1).run { if (this < 0) null else this }

    return Bid(id, impId, price, nurl, adm, adomain, cid, creativeId, w, h)
}

/**
 * JSONArray -> List<Bid> 的映射
 */
fun JSONArray.toBidList(): List<Bid> {
    val dataList = mutableListOf<Bid>()
    val len = length()
    // Element order is preserved; an empty array gives an empty list, and an element that is not
    // an object throws.
    for (index in 0 until len) {
        dataList.add(getJSONObject(index).toBid())
    }
    return dataList
}

/**
 * JSONObject -> SeatBid 的映射
 */
fun JSONObject.toSeatBid(): SeatBid {
    val seat = optString(TextUtils2.decode("", ""),null)
    val bidList = getJSONArray(TextUtils2.decode("", "")).toBidList()

    return SeatBid(seat, bidList)
}

/**
 * JSONArray -> List<SeatBid> 的映射
 */
fun JSONArray.toSeatBidList(): List<SeatBid> {
    val dataList = mutableListOf<SeatBid>()
    val len = length()
    for (index in 0 until len) {
        dataList.add(getJSONObject(index).toSeatBid())
    }
    return dataList
}

/**
 * JSONObject -> BidResponse 的映射
 */
fun JSONObject.toBidResponse(): BidResponse {
    val id = getString(TextUtils2.decode("", ""))
    val bidId = optString(TextUtils2.decode("", ""),null)
    val cur = optString(TextUtils2.decode("", ""),null)
    val seatBidList = getJSONArray(TextUtils2.decode("", "")).toSeatBidList()
    // Same rule as w and h: a missing or negative value becomes null.
    val noBidReason = optInt(TextUtils2.decode("", ""),-1).run { if (this < 0) null else this }
    val token = getString(TextUtils2.decode("", ""))

    return BidResponse(id, bidId, cur, seatBidList, noBidReason, token)
}

/**
 * JSONObject -> BidResponseSourceData 的映射
 */
fun JSONObject.toBidResponseSourceData(): BidResponseSourceData {
    // The payload is kept as a raw string; this function does not pass it to toBidResponse.
    val s2sData = getString(TextUtils2.decode("", ""))

    return BidResponseSourceData(s2sData)
}

/**
 * JSONObject -> BidResponseSource 的映射
 */
fun JSONObject.toBidResponseSource(): BidResponseSource {
    val status = getInt(TextUtils2.decode("", ""))
    val code = getInt(TextUtils2.decode("", ""))
    val message = getString(TextUtils2.decode("", ""))
    val data = getJSONObject(TextUtils2.decode("", "")).toBidResponseSourceData()

    return BidResponseSource(status, code, message, data)
}

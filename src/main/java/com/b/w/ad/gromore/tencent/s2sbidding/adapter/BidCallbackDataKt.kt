/*
 * Turns a BidCallbackData into an org.json object holding all six of its fields.
 */
@file:JvmName("BidCallbackDataKt")

package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import org.json.JSONException
import org.json.JSONObject
import app.text.StringDecoder

@Throws(JSONException::class)
fun BidCallbackData.toJson() = with(JSONObject()) {
    put(StringDecoder.decode("", ""), callbackUrl)
    put(StringDecoder.decode("", ""), status)
    put(StringDecoder.decode("", ""), price)
    // putOpt skips null values, so an unset seat, loss or highest loss price leaves its key out.
    putOpt(StringDecoder.decode("", ""), seatId)
    putOpt(StringDecoder.decode("", ""), loss)
    putOpt(StringDecoder.decode("", ""), highestLossPrice)
}

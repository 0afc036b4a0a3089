/*
 * Maps an AdSlot to and from JSON. The three nested configs are delegated to their own parsers and
 * writers, and every key comes from StringLookup.get.
 */
package ads.config2

import app.text.StringLookup
import org.json.JSONException
import org.json.JSONObject

fun parseAdSlot(json: String?): AdSlot? {
    return try {
        // Null becomes "", which throws JSONException. The stack trace is printed and null is
        // returned.
        val o = JSONObject(json.orEmpty())
        // Absent numbers read as 0 and absent text as "". An absent nested object passes null to
        // its parser, which then returns null.
        AdSlot(
            slotId = o.optInt(StringLookup.get("", "")),
            slotName = o.optString(StringLookup.get("", "")),
            enable = o.optInt(StringLookup.get("", "")),
            globalTime = o.optInt(StringLookup.get("", "")),
            biddingAd = parseBiddingConfig(o.optJSONObject(StringLookup.get("", ""))?.toString()),
            priceAd = parseParallelConfig(o.optJSONObject(StringLookup.get("", ""))?.toString()),
            bottomAd = parseWaterfallConfig(o.optJSONObject(StringLookup.get("", ""))?.toString()),
        )
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

@Throws(JSONException::class)
fun AdSlot.toJson() = JSONObject().apply {
    put(StringLookup.get("", ""), this@toJson.slotId)
    put(StringLookup.get("", ""), this@toJson.slotName)
    put(StringLookup.get("", ""), this@toJson.enable)
    put(StringLookup.get("", ""), this@toJson.globalTime)
    // A null config calls put with a null value, and JSONObject then drops the key rather than
    // writing it.
    put(StringLookup.get("", ""), this@toJson.biddingAd?.toJson())
    put(StringLookup.get("", ""), this@toJson.priceAd?.toJson())
    put(StringLookup.get("", ""), this@toJson.bottomAd?.toJson())
}

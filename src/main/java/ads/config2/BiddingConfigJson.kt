/*
 * Maps a BiddingConfig, a time plus an AdModel list, to and from JSON, with keys from
 * StringLookup.get.
 */
package ads.config2

import app.text.StringLookup
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseBiddingConfig(json: String?): BiddingConfig? = try {
    val o = JSONObject(json.orEmpty())
    BiddingConfig(
        biddingTime = o.optInt(StringLookup.get("", "")),
        waterfall = o.optJSONArray(StringLookup.get("", ""))?.let { arr ->
            val list = ArrayList<AdModel?>()
            for (i in 0 until arr.length()) {
                // Each array entry goes through parseAdModel as text, so entries keep their order.
                list.add(parseAdModel(arr.optJSONObject(i).toString()))
            }
            list
        },
    )
} catch (e: JSONException) {
    null
}

@Throws(JSONException::class)
fun BiddingConfig.toJson() = JSONObject().apply {
    put(StringLookup.get("", ""), this@toJson.biddingTime)
    val arr = JSONArray()
    // A null waterfall writes an empty array, so after a round trip both null and an empty list
    // read back as an empty list.
    this@toJson.waterfall?.forEach { arr.put(it?.toJson()) }
    put(StringLookup.get("", ""), arr)
}

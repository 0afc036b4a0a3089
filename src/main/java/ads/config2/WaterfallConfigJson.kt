/*
 * Maps a WaterfallConfig, holding only its AdModel list, to and from JSON, with the one key from
 * StringLookup.get.
 */
package ads.config2

import app.text.StringLookup
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseWaterfallConfig(json: String?): WaterfallConfig? = try {
    // Null text becomes "", which throws JSONException and returns null. An absent array leaves
    // waterfall null.
    val o = JSONObject(json.orEmpty())
    WaterfallConfig(
        waterfall = o.optJSONArray(StringLookup.get("", ""))?.let { arr ->
            val list = ArrayList<AdModel?>()
            for (i in 0 until arr.length()) {
                list.add(parseAdModel(arr.optJSONObject(i).toString()))
            }
            list
        },
    )
} catch (e: JSONException) {
    null
}

@Throws(JSONException::class)
fun WaterfallConfig.toJson() = JSONObject().apply {
    val arr = JSONArray()
    // Null and empty lists both come out as an empty array.
    this@toJson.waterfall?.forEach { arr.put(it?.toJson()) }
    put(StringLookup.get("", ""), arr)
}

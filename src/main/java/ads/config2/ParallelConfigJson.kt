/*
 * Maps a ParallelConfig, a size, a time and an AdModel list, to and from JSON, with keys from
 * StringLookup.decode.
 */
package ads.config2

import app.text.StringLookup
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal fun parseParallelConfig(json: String?) :ParallelConfig? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        // Absent numbers read as 0.
        val parallelSize = jsonObject.optInt(StringLookup.decode("", ""))
        val parallelTime = jsonObject.optInt(StringLookup.decode("", ""))
        val waterfallArray = jsonObject.optJSONArray(StringLookup.decode("", ""))
        // Stays null when the array is absent, so the parsed config can hold a null waterfall.
        var waterfall :ArrayList<AdModel?>? = null
        waterfallArray?.let {
            val list = ArrayList<AdModel?>()
            for (i in 0 until it.length()) {
                // Entries are parsed one by one through parseAdModel, in array order.
                list.add(parseAdModel(it.optJSONObject(i).toString()))
            }
            waterfall = list
        }
        // Invalid or null text reaches the catch instead, and null is returned.
        ParallelConfig(parallelSize, parallelTime, waterfall)
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
internal fun ParallelConfig.toJson(): JSONObject {
    val result = JSONObject()
    result.put(StringLookup.decode("", ""), parallelSize)
    result.put(StringLookup.decode("", ""), parallelTime)
    // A null waterfall is written as an empty array, so parsing the output gives an empty list,
    // not null.
    val waterfall = JSONArray()
    this.waterfall?.forEach {
        waterfall.put(it?.toJson())
    }
    result.put(StringLookup.decode("", ""), waterfall)
    return result
}

/*
 * Converts AdConfig to and from org.json objects under three keys produced by StringDecoder.
 * fromJson reads a platform map, an integer list and a slot list, handing each slot to
 * parseAdSlot, and yields null if a JSONException occurs. toJson writes the same keys, using
 * AdSlot.toJson for slots.
 */
@file:JvmName("AdConfigJson")

package ads.config2

import app.text.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun fromJson(json: String?): AdConfig? {
    // Stays null unless every parse step completes.
    var adConfig: AdConfig? = null
    try {
        val jsonObject = JSONObject(json ?: "")

        // Parse platformInfo
        val platformInfoJson =
            jsonObject.optJSONObject(StringDecoder.decode("", ""))
        // A missing key gives a null map; keys pass through toInt, so {"3":"x"} becomes entry 3 to
        // "x".
        val platformInfo = platformInfoJson?.let {
            val map = mutableMapOf<Int, String>()
            val keys = it.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map[key.toInt()] = it.optString(key)
            }
            map
        }

        // Parse contents
        val contentsJson = jsonObject.optJSONArray(StringDecoder.decode("", ""))
        // optInt yields 0 for non-numeric entries, so [1,"a"] becomes [1, 0].
        val contents = contentsJson?.let {
            val list = mutableListOf<Int>()
            for (i in 0 until it.length()) {
                list.add(it.optInt(i))
            }
            list
        }

        // Parse adList
        val adListJson = jsonObject.optJSONArray(StringDecoder.decode("", ""))
        // Each slot object is turned back into text for parseAdSlot, keeping slot order.
        val adList = adListJson?.let {
            val list = mutableListOf<AdSlot?>()
            for (i in 0 until it.length()) {
                val adSlotJson = it.optJSONObject(i)
                list.add(parseAdSlot(adSlotJson.toString()))
            }
            list
        }

        adConfig = AdConfig(platformInfo, contents, adList)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return adConfig
}

@Throws(JSONException::class)
fun toJson(adConfig: AdConfig): JSONObject {
    val jsonObject = JSONObject()

    // Convert platformInfo
    val platformInfoJson = JSONObject()
    adConfig.platformInfo?.forEach { (key, value) ->
        platformInfoJson.put(key.toString(), value)
    }
    // A null platformInfo still writes an empty object, so reparsing yields an empty map, not
    // null.
    jsonObject.put(StringDecoder.decode("", ""), platformInfoJson)

    // Convert contents
    val contentsJson = JSONArray()
    adConfig.contents?.forEach { contentsJson.put(it) }
    jsonObject.put(StringDecoder.decode("", ""), contentsJson)

    // Convert adList
    val adListJson = JSONArray()
    adConfig.adList?.forEach { adSlot ->
        adListJson.put(adSlot?.toJson())
    }
    jsonObject.put(StringDecoder.decode("", ""), adListJson)

    return jsonObject
}

/*
 * Converts timer entries and lists to and from org.json objects. The parse functions return null
 * instead of throwing on malformed JSON. A null input is parsed as an empty string, which fails
 * and also gives null. Fields are read with optString, so absent keys become empty strings rather
 * than null. Each toJson function writes its fields under looked-up keys.
 */
package app.music.timer

import app.text.StringLookup
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseItem(json: String?): TimerItem? {
    return try {
        val obj = JSONObject(json.orEmpty())
        TimerItem(
            obj.optString(StringLookup.decode("", "")),
            obj.optString(StringLookup.decode("", "")),
            obj.optString(StringLookup.decode("", "")),
            obj.optString(StringLookup.decode("", "")),
            obj.optString(StringLookup.decode("", "")),
            obj.optString(StringLookup.decode("", "")),
        )
    } catch (e: JSONException) {
        null
    }
}

fun parseItemList(json: String?): TimerItemList? {
    return try {
        val obj = JSONObject(json.orEmpty())
        // A missing or non-array value leaves arr null, giving a list wrapper holding null rather
        // than an empty list.
        val arr = obj.optJSONArray(StringLookup.decode("", ""))
        TimerItemList(
            arr?.let { a ->
                (0 until a.length()).map {
                    // Each element is turned back into text and parsed again. A non-object element
                    // makes optJSONObject return null, whose text null fails to parse and becomes
                    // a null entry.
                    parseItem(a.optJSONObject(it).toString())
                }
            }
        )
    } catch (e: JSONException) {
        null
    }
}

fun TimerItem.toJson(): JSONObject =
    JSONObject().apply {
        // put with a null value removes the key, so null fields are left out of the output.
        put(StringLookup.decode("", ""), title)
        put(StringLookup.decode("", ""), time)
        put(StringLookup.decode("", ""), img1)
        put(StringLookup.decode("", ""), img2)
        put(StringLookup.decode("", ""), mp3Url)
        put(StringLookup.decode("", ""), level)
    }

fun TimerItemList.toJson(): JSONObject =
    JSONObject().apply {
        put(
            StringLookup.decode("", ""),
            JSONArray().apply {
                ylist?.forEach {
                    put(it?.toJson())
                }
            }
        )
    }

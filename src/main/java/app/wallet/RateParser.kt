/*
 * Parses rate tiers from JSON text: parseRateList walks an array and passes each element's text to
 * parseRateTier, keeping only the tiers that parse.
 */
package app.wallet

import app.text.StringLookup
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseRateTier(json: String?): RateTier? {
    return try {
        // Null input becomes empty text, which JSONObject rejects with JSONException, so the
        // result is null; absent fields fall back to opt defaults instead of failing.
        val obj = JSONObject(json.orEmpty())
        RateTier(obj.optInt(StringLookup.decode("", "")), obj.optInt(StringLookup.decode("", "")), obj.optString(StringLookup.decode("", "")))
    } catch (e: JSONException) {
        null
    }
}

fun parseRateList(json: String?): RateList? {
    return try {
        // Only an unparseable array makes the whole result null; a single bad element is just left
        // out.
        val array = JSONArray(json.orEmpty())
        val tiers = mutableListOf<RateTier>()
        for (i in 0 until array.length()) {
            // A non-object element becomes the text "null", which parseRateTier rejects, so that
            // element is skipped.
            val item = array.optJSONObject(i).toString()
            parseRateTier(item)?.let { tiers.add(it) }
        }
        RateList(tiers)
    } catch (e: JSONException) {
        null
    }
}

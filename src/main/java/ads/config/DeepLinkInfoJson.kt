/*
 * Maps DeepLinkInfo to and from JSON, taking each of its five field keys from
 * StringDecoder.decode.
 */
package ads.config

import app.text.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Creates a DeepLinkInfo object from a JSON string.
 * @param json The JSON string to parse.
 * @return The parsed DeepLinkInfo object, or null if the JSON is invalid.
 */
fun deepLinkInfoFromJson(json: String?): DeepLinkInfo? {
    return try {
        // Null input becomes "". JSONObject throws on that, and the catch then returns null.
        val jsonObject = JSONObject(json ?: "")
        // optString gives "" for any absent field, so an object that lacks some keys still parses,
        // with those fields empty.
        DeepLinkInfo(
            deepLink = jsonObject.optString(StringDecoder.decode("", "")),
            coverUrl = jsonObject.optString(StringDecoder.decode("", "")),
            linkUrl = jsonObject.optString(StringDecoder.decode("", "")),
            channel = jsonObject.optString(StringDecoder.decode("", "")),
            taskId = jsonObject.optString(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

/**
 * Converts a DeepLinkInfo object to a JSON object.
 * @return The JSON object representation of the DeepLinkInfo.
 */
@Throws(JSONException::class)
fun DeepLinkInfo.toJson(): JSONObject {
    // Writes the five fields under the same decoded keys that deepLinkInfoFromJson reads, so the
    // two round-trip.
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), deepLink)
        put(StringDecoder.decode("", ""), coverUrl)
        put(StringDecoder.decode("", ""), linkUrl)
        put(StringDecoder.decode("", ""), channel)
        put(StringDecoder.decode("", ""), taskId)
    }
}

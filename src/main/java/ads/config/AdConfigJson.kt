package ads.config

import app.text.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Creates an AdConfig object from a JSON string.
 * @param json The JSON string to parse.
 * @return The parsed AdConfig object, or null if the JSON is invalid.
 */
fun adConfigFromJson(json: String?): AdConfig? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        AdConfig(
            duration = jsonObject.optInt(StringDecoder.decode("", "")),
            platformId = jsonObject.optInt(StringDecoder.decode("", "")),
            platformAppId = jsonObject.optString(StringDecoder.decode("", "")),
            platformAdId = jsonObject.optString(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

/**
 * Converts an AdConfig object to a JSON object.
 * @return The JSON object representation of the AdConfig.
 */
@Throws(JSONException::class)
fun AdConfig.toJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), duration)
        put(StringDecoder.decode("", ""), platformId)
        put(StringDecoder.decode("", ""), platformAppId)
        put(StringDecoder.decode("", ""), platformAdId)
    }
}

/*
 * Maps a CustomModel to and from a JSON object with one field, whose key comes from
 * StringDecoder.decode.
 */
package ads.config

import app.text.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses [json] into a [CustomModel]; returns null when the text is not valid JSON.
 */
fun customModelFromJson(json: String?): CustomModel? {
    return try {
        val key = StringDecoder.decode("", "")
        // Null text becomes "", which JSONObject rejects with JSONException, so the function
        // returns null. A missing key gives an empty string.
        CustomModel(JSONObject(json ?: "").optString(key))
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun CustomModel.toJson(): JSONObject = JSONObject().apply {
    val key = StringDecoder.decode("", "")
    put(key, customModel)
}

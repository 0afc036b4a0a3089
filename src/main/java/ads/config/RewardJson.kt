package ads.config

import app.text.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Creates a Reward object from a JSON string.
 * @param json The JSON string to parse.
 * @return The parsed Reward object, or null if the JSON is invalid.
 */
fun rewardFromJson(json: String?): Reward? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        Reward(
            rewardName = jsonObject.optString(StringDecoder.decode("", "")),
            rewardAmount = jsonObject.optInt(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

/**
 * Converts a Reward object to a JSON object.
 * @return The JSON object representation of the Reward.
 */
@Throws(JSONException::class)
fun Reward.toJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), rewardName)
        put(StringDecoder.decode("", ""), rewardAmount)
    }
}

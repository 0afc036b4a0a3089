/*
 * Turns a raw reply into an ApiResponse and returns null if anything throws while parsing. A
 * missing data object gives null data, and missing fields take the org.json defaults, such as
 * empty strings and NaN coordinates.
 */
package app.device.params

import org.json.JSONObject

/** Reads the location API's JSON reply; null when it is not JSON. */
object LocationResponseParser {
    fun parse(raw: String): ApiResponse? = runCatching {
        val json = JSONObject(raw)
        val data = json.optJSONObject("data")?.let {
            LocationInfo(it.optString("province"), it.optString("city"), it.optString("county"), it.optDouble("lat"), it.optDouble("lon"))
        }
        ApiResponse(json.optInt("code"), json.optString("msg"), data)
    }.getOrNull()
}

/*
 * Converts LocationInfo to and from JSONObject, with keys from StringDecoder.decode, and supplies
 * a fixed default location.
 */
package app.map.nav

import app.text.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun LocationInfo.toJSONObject(): JSONObject {
    return JSONObject().also {
        // putOpt skips null values, so a null name, address, city or errorCode leaves its key out.
        it.putOpt(StringDecoder.decode("", ""), name)
        it.putOpt(StringDecoder.decode("", ""), address)
        it.putOpt(StringDecoder.decode("", ""), city)
        it.putOpt(StringDecoder.decode("", ""), latitude)
        it.putOpt(StringDecoder.decode("", ""), longitude)
        it.putOpt(StringDecoder.decode("", ""), errorCode)
    }
}

fun toLocationInfoOrNull(json: String?): LocationInfo? {
    return try {
        // Text that is not a JSON object throws JSONException, which is caught below to return
        // null.
        val jsonObject = JSONObject(json ?: "")
        // Missing keys read as an empty string, NaN or 0, never null.
        LocationInfo(
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optDouble(StringDecoder.decode("", "")),
            jsonObject.optDouble(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

/**
 * This is a getter, so each access builds a new instance with errorCode 0.
 */
val defaultLocation: LocationInfo
    get() =
        LocationInfo(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            39.909187,
            116.397455,
            0
        )

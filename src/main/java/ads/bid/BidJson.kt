/*
 * Converts a Bid to and from a JSONObject. The field names are resolved at runtime through
 * StringLookup.decode. Both directions handle the fields in constructor order: uuid, slotId,
 * platformId, adId, price.
 */
package ads.bid

import app.text.StringLookup
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses a [Bid] from json, or returns null if the json is malformed.
 */
fun fromJson(json: String): Bid? {
    // Only JSONException is caught, which the JSONObject constructor throws on malformed text, so
    // that case yields null.
    return try {
        json.run {
            val jsonObject = JSONObject(json)
            // The opt getters do not throw on absent or mistyped keys; missing int fields become
            // 0, so a returned Bid may hold defaults rather than real values.
            val uuid = jsonObject.optString(StringLookup.decode("", ""))
            val slotId = jsonObject.optInt(StringLookup.decode("", ""))
            val platformId = jsonObject.optInt(StringLookup.decode("", ""))
            val adId = jsonObject.optString(StringLookup.decode("", ""))
            val price = jsonObject.optInt(StringLookup.decode("", ""))
            Bid(uuid, slotId, platformId, adId, price)
        }
    } catch (e: JSONException) {
        null
    }

}

/**
 * Converts from [Bid] to json.
 */
fun Bid.toJson(): JSONObject = JSONObject().apply {
    // Each key is decoded again on every call rather than cached.
    put(StringLookup.decode("", ""), uuid)
    put(StringLookup.decode("", ""), slotId)
    put(StringLookup.decode("", ""), platformId)
    put(StringLookup.decode("", ""), adId)
    put(StringLookup.decode("", ""), price)
}

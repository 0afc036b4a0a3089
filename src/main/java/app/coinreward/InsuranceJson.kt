/*
 * Converts insurance records to and from org.json objects. parseInsuranceList walks a JSON array,
 * feeds each element's text to parseInsurance and keeps the non-null results. Every key comes from
 * StringDecoder.decode.
 */
package app.coinreward

import app.text.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseInsuranceList(json: String?): InsuranceList? {
    try {
        val list = JSONArray(json ?: "")
        val insurances = arrayListOf<Insurance>()
        for (i in 0 until list.length()) {
            // A non-object element gives null, whose toString is the text "null"; parseInsurance
            // rejects it, so the element is skipped.
            val insurance = parseInsurance(list.optJSONObject(i).toString())
            insurance?.let { insurances.add(it) }
        }
        return InsuranceList(
            insurances = insurances
        )
    } catch (e: JSONException) {
        // Malformed array text discards the whole list, unlike one bad element.
        return null
    }
}

fun Insurance.toJson(): JSONObject {
    val jo = JSONObject()
    jo.put(StringDecoder.decode("", ""), insuranceType)
    jo.put(StringDecoder.decode("", ""), insuranceName)
    jo.put(StringDecoder.decode("", ""), insuranceCost)
    jo.put(StringDecoder.decode("", ""), insuranceSt)
    jo.put(StringDecoder.decode("", ""), insuranceEt)
    return jo
}

fun parseInsurance(json: String?): Insurance? {
    try {
        val jo = JSONObject(json ?: "")
        // optString returns an empty string for a missing key, so absent fields never fail
        // parsing.
        return Insurance(
            insuranceType = jo.optString(StringDecoder.decode("", "")),
            insuranceName = jo.optString(StringDecoder.decode("", "")),
            insuranceCost = jo.optString(StringDecoder.decode("", "")),
            insuranceSt = jo.optString(StringDecoder.decode("", "")),
            insuranceEt = jo.optString(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        return null
    }
}

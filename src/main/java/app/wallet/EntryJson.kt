/*
 * Converts wallet entries and their tags to and from JSON, with every field key produced by
 * StringDecoder. parseEntry hands a nested tag object back to parseTag as text, and entryToJson
 * nests tagToJson's output, so both directions must decode matching keys.
 */
package app.wallet

import app.text.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseTag(json: String?): Tag? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects, so null and malformed
        // input both return null.
        val tagObject = JSONObject(json ?: "")
        Tag(tagObject.optString(StringDecoder.decode("", "")))
    } catch (e: JSONException) {
        null
    }
}

fun parseEntry(json: String?): Entry? {
    return try {
        val entryObject = JSONObject(json ?: "")
        // The opt getters do not throw, so a missing id reads as 0 and a missing amount as an
        // empty string.
        val id = entryObject.optInt(StringDecoder.decode("", ""))
        val amount = entryObject.optString(StringDecoder.decode("", ""))
        val tagObject = entryObject.optJSONObject(StringDecoder.decode("", ""))
        // The tag is optional; entryToJson leaves it out when it is null.
        val tag = tagObject?.let { parseTag(it.toString()) }
        Entry(id, amount, tag)
    } catch (e: JSONException) {
        null
    }
}

fun Tag.tagToJson(): JSONObject {
    val tagObject = JSONObject()
    tagObject.put(StringDecoder.decode("", ""), name)
    return tagObject
}

fun Entry.entryToJson(): JSONObject {
    val entryObject = JSONObject()
    entryObject.put(StringDecoder.decode("", ""), id)
    entryObject.put(StringDecoder.decode("", ""), amount)
    entryObject.put(StringDecoder.decode("", ""), tag?.tagToJson())
    return entryObject
}

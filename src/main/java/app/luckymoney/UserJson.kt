/*
 * Converts user lists and an offer total between JSON text and UserProfile, UsersPayload and Offer
 * objects, in both directions. parseUsersPayload reads a user array through parseUser and a nested
 * object through parseTotalData, and toJsonPayload mirrors this with toJson and toJsonTotalData.
 * Every key comes from StringDecoder.decode at run time, so readers and writers must use matching
 * keys for data to round-trip. The parsers return null on JSONException instead of throwing.
 */
package app.luckymoney

import app.text.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Parse 1 UserProfile từ JSON object
 */
fun parseUser(userJson: String): UserProfile? {
    // Missing keys do not fail: optString gives "" and optLong gives 0, so only malformed text
    // returns null.
    return try {
        val json = JSONObject(userJson)
        UserProfile(
            name       = json.optString(StringDecoder.decode("", "")),
            avatar     = json.optString(StringDecoder.decode("", "")),
            cash      = json.optLong(StringDecoder.decode("", "")),
            time       = json.optString(StringDecoder.decode("", ""))

        )
    } catch (e: JSONException) {
        null
    }
}

/**
 * Parse UsersPayload từ JSON string
 */
fun parseUsersPayload(jsonString: String): UsersPayload? {
    return try {
        val root = JSONObject(jsonString)

        val usersArray = root.optJSONArray(StringDecoder.decode("", ""))
        // A missing array yields null users, not the empty list that UsersPayload defaults to.
        val users = if (usersArray != null) {
            ArrayList<UserProfile?>().apply {
                // The list keeps one slot per array element, in order, holding null wherever
                // parseUser fails.
                for (i in 0 until usersArray.length()) {
                    val userJson = usersArray.optJSONObject(i)
                    val user = parseUser(userJson.toString())
                    add(user)
                }
            }
        } else null

        val totalDataJson = root.optJSONObject(StringDecoder.decode("", ""))
        val totalData = if (totalDataJson != null) {
            parseTotalData(totalDataJson.toString())
        } else null

        UsersPayload(
            users = users,
            totalData = totalData
        )
    } catch (e: JSONException) {
        null
    }
}

fun UserProfile.toJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", "") , name)
        put(StringDecoder.decode("", "") , avatar)
        put(StringDecoder.decode("", "") , cash)
        put(StringDecoder.decode("", "") , time)
    }
}

fun UsersPayload.toJsonPayload(): JSONObject {
    return JSONObject().apply {
        // mảng users
        val usersArray = JSONArray()
        users?.forEach { user ->
            usersArray.put(user?.toJson()) // gọi extension
        }
        // A null totalData leaves its key out, because JSONObject.put with a null value removes
        // the key.
        put(StringDecoder.decode("", ""), usersArray)

        // totalData object
        put(StringDecoder.decode("", ""), totalData?.toJsonTotalData()) // gọi extension
    }
}

fun Offer.toJsonTotalData() = JSONObject().apply {
    put(StringDecoder.decode("", "") , count)
    put(StringDecoder.decode("", "")  , money)
}

/**
 * Parse Offer TotalData
 */
fun parseTotalData(userJson: String): Offer? {
    // Absent keys read as 0 through optInt.
    return try {
        val json = JSONObject(userJson)
        Offer(
            count =  json.optInt(StringDecoder.decode("", "")),
              money = json.optInt(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

/*
 * These functions convert RewardTask, CoinWallet and AdSlotRequest to and from org.json objects,
 * with every key supplied by StringDecoder. CoinWallet holds a list of AdSlotRequest, and each of
 * those holds an optional RewardTask. The parsers handle that nesting by turning each inner object
 * back into a string and passing it to the next parser. They read with opt* calls, so a missing or
 * mistyped field gives a default value (0, false or an empty string). A parser returns null only
 * when the text is not a JSON object.
 */
package app.wallet

import app.text.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun RewardTask.toJson(): JSONObject{
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), this.taskFlag)
    jsonObject.put(StringDecoder.decode("", ""), this.viewCount)
    jsonObject.put(StringDecoder.decode("", ""), this.needViewCount)
    jsonObject.put(StringDecoder.decode("", ""), this.loginDay)
    jsonObject.put(StringDecoder.decode("", ""), this.needLoginDays)
    jsonObject.put(StringDecoder.decode("", ""), this.canWithDraw)
    return jsonObject
}

fun CoinWallet.toJson():JSONObject{
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), this.coin)
    val jsonArray = JSONArray()
    // A null coinList still writes an empty array, so the key is always present.
    this.coinList?.forEach { jsonArray.put(it?.toJson()) }
    jsonObject.put(StringDecoder.decode("", ""), jsonArray)
    jsonObject.put(StringDecoder.decode("", ""), this.updateTime)
    return jsonObject
}

fun AdSlotRequest.toJson():JSONObject{
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), this.amount)
    jsonObject.put(StringDecoder.decode("", ""), this.status)
    // A null task passes null to put, which leaves that key absent.
    jsonObject.put(StringDecoder.decode("", ""), this.task?.toJson())
    return jsonObject
}

fun parseRewardTask(json: String?):RewardTask?{
    try {
        // Null input becomes an empty string, which JSONObject rejects with JSONException, so the
        // function returns null.
        val jsonObject = JSONObject(json?:"")
        return RewardTask(
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optBoolean(StringDecoder.decode("", ""))
        )
    }catch (_:JSONException){
        return null
    }
}

fun parseCoinWallet(json: String?):CoinWallet?{
    try {
        val jsonObject = JSONObject(json?:"")
        val coin = jsonObject.optInt(StringDecoder.decode("", ""))
        // A missing key, or a value that is not an array, gives a null list, which stays distinct
        // from an empty array.
        val coinList:MutableList<AdSlotRequest?>? = when(val coinListJson = jsonObject.optJSONArray(StringDecoder.decode("", ""))){
            null->null
            else->{
                val array = mutableListOf<AdSlotRequest?>()
                repeat(coinListJson.length()){
                    // A non-object element gives null and so a null entry, which keeps the list
                    // length. For example, an array holding an object and then 5 yields an
                    // AdSlotRequest and then null.
                    array.add(parseAdSlotRequest(coinListJson.optJSONObject(it)?.toString()))
                }
                array
            }
        }
        val updateTime = jsonObject.optString(StringDecoder.decode("", ""))
        return CoinWallet(coin,coinList,updateTime)
    }catch (_:JSONException){
        return null
    }
}

fun parseAdSlotRequest(json: String?):AdSlotRequest?{
    try {
        val jsonObject = JSONObject(json?:"")
        // A missing or malformed task leaves task null instead of failing the whole request.
        val task = parseRewardTask(jsonObject.optJSONObject(StringDecoder.decode("", ""))?.toString())
        return AdSlotRequest(
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),task
        )
    }catch (_:JSONException){
        return null
    }
}

package app.wallet

import app.text.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun RewardTask.bookToJson(): JSONObject{
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), this.taskFlag)
    jsonObject.put(StringDecoder.decode("", ""), this.viewCount)
    jsonObject.put(StringDecoder.decode("", ""), this.needViewCount)
    jsonObject.put(StringDecoder.decode("", ""), this.loginDay)
    jsonObject.put(StringDecoder.decode("", ""), this.needLoginDays)
    jsonObject.put(StringDecoder.decode("", ""), this.canWithDraw)
    return jsonObject
}

fun CoinWallet.chapterToJson():JSONObject{
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), this.coin)
    val jsonArray = JSONArray()
    this.coinList?.forEach { jsonArray.put(it?.pageToJson()) }
    jsonObject.put(StringDecoder.decode("", ""), jsonArray)
    jsonObject.put(StringDecoder.decode("", ""), this.updateTime)
    return jsonObject
}

fun AdSlotRequest.pageToJson():JSONObject{
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), this.amount)
    jsonObject.put(StringDecoder.decode("", ""), this.status)
    jsonObject.put(StringDecoder.decode("", ""), this.task?.bookToJson())
    return jsonObject
}

fun parseBook(json: String?):RewardTask?{
    try {
        val jsonObject = JSONObject(json?:"")
        val book = RewardTask(
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optBoolean(StringDecoder.decode("", ""))
        )
        return book
    }catch (_:JSONException){
        return null
    }
}

fun parseChapter(json: String?):CoinWallet?{
    try {
        val jsonObject = JSONObject(json?:"")
        val coin = jsonObject.optInt(StringDecoder.decode("", ""))
        val pageList:MutableList<AdSlotRequest?>? = when(val pageJson = jsonObject.optJSONArray(StringDecoder.decode("", ""))){
            null->null
            else->{
                val array = mutableListOf<AdSlotRequest?>()
                repeat(pageJson.length()){
                    array.add(parsePage(pageJson.optJSONObject(it)?.toString()))
                }
                array
            }
        }
        val updateTime = jsonObject.optString(StringDecoder.decode("", ""))
        val chapter = CoinWallet(coin,pageList,updateTime)
        return chapter
    }catch (_:JSONException){
        return null
    }
}

fun parsePage(json: String?):AdSlotRequest?{
    try {
        val jsonObject = JSONObject(json?:"")
        val book = parseBook(jsonObject.optJSONObject(StringDecoder.decode("", ""))?.toString())
        val page = AdSlotRequest(
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),book
        )
        return page
    }catch (_:JSONException){
        return null
    }
}

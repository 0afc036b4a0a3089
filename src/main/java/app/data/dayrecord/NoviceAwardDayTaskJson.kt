/*
 * Converts NoviceAwardDayTask rows to and from org.json objects. toJson writes all ten fields,
 * each under a key from StringDecoder.decode. fromJson reads the same fields back with opt
 * getters, so a missing or mistyped key yields 0, false or an empty string instead of failing.
 */
package app.data.dayrecord

import app.text.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * 任务表（新手每日任务）转换为JSON对象
 */
fun NoviceAwardDayTask.toJson(): JSONObject {
    // Inside apply, this is the new JSONObject, so the task is reached as this@toJson; apply then
    // returns the filled object.
    return JSONObject().apply {
        put(
            StringDecoder.decode("", ""),
            this@toJson.id
        )
        put(
            StringDecoder.decode("", ""),
            this@toJson.day
        )
        put(
            StringDecoder.decode("", ""),
            this@toJson.dayMode
        )
        // lockStatus and taskReceive are stored as JSON booleans, and fromJson reads them back
        // with optBoolean.
        put(
            StringDecoder.decode("", ""),
            this@toJson.lockStatus
        )
        put(
            StringDecoder.decode("", ""),
            this@toJson.taskType
        )
        put(
            StringDecoder.decode("", ""),
            this@toJson.taskName
        )
        put(
            StringDecoder.decode("", ""),
            this@toJson.taskProgressTotal
        )
        put(
            StringDecoder.decode("", ""),
            this@toJson.taskProgressCurrent
        )
        put(
            StringDecoder.decode("", ""),
            this@toJson.taskReceive
        )
        put(
            StringDecoder.decode("", ""),
            this@toJson.taskReward
        )
    }
}

/**
 * 从JSON字符串解析任务，解析失败时返回null
 */
fun fromJson(json: String?): NoviceAwardDayTask? {
    return try {
        // A null argument becomes empty text, which the JSONObject constructor rejects, so null
        // input ends in the catch below.
        val jsonObject = JSONObject(json ?: "")
        // Each field falls back to its opt default when absent. For example, an object with no
        // task name gives taskName an empty string.
        NoviceAwardDayTask(
            id = jsonObject.optInt(
                StringDecoder.decode(
                    "", ""
                )
            ),
            day = jsonObject.optInt(
                StringDecoder.decode(
                    "", ""
                )
            ),
            dayMode = jsonObject.optInt(
                StringDecoder.decode(
                    "", ""
                )
            ),
            lockStatus = jsonObject.optBoolean(
                StringDecoder.decode(
                    "", ""
                )
            ),
            taskType = jsonObject.optInt(
                StringDecoder.decode(
                    "", ""
                )
            ),
            taskName = jsonObject.optString(
                StringDecoder.decode("", "")
            ),
            taskProgressTotal = jsonObject.optInt(
                StringDecoder.decode(
                    "", ""
                )
            ),
            taskProgressCurrent = jsonObject.optInt(
                StringDecoder.decode(
                    "", ""
                )
            ),
            taskReceive = jsonObject.optBoolean(
                StringDecoder.decode("", "")
            ),
            taskReward = jsonObject.optInt(
                StringDecoder.decode(
                    "", ""
                )
            )
        )
    } catch (_: JSONException) {
        // This path is reached only when the text is not a JSON object, since only JSONException
        // is caught.
        null
    }
}

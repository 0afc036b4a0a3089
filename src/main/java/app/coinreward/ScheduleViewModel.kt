/*
 * Stores Insurance records as one JSON array string in AppPreferences, with nothing cached in
 * memory. Every method rereads that string: parseSchedule hands it to parseInsuranceList, addEntry
 * appends one serialized record and removeEntry deletes one by index, each writing the whole array
 * back.
 */
package app.coinreward

import android.app.Application
import app.adapter.AdViewModel
import app.text.StringDecoder
import app.settings.AppPreferences
import org.json.JSONArray

class ScheduleViewModel(application: Application) : AdViewModel(application) {
    private val storageKey = StringDecoder.decode("", "")

    private fun loadJson(): String {
        // 从本地读取 JSON 字符串
        val preferences = AppPreferences.instance()
        return preferences.getString(storageKey, "")
    }


    fun parseSchedule(): List<Insurance>? {
        // Nothing stored yields null, not an empty list.
        if (loadJson().isNullOrEmpty()) {
            return null
        }
        val insuranceRoot = parseInsuranceList(loadJson())
        return insuranceRoot?.insurances
    }

    fun addEntry(
        type: String,
        name: String,
        cost: String,
        st: String,
        et: String
    ) {
        val jsonString = loadJson()
        val array = if (jsonString.isNullOrEmpty()) {
            JSONArray()
        } else {
            JSONArray(loadJson())
        }
        val newItem = Insurance(
            insuranceType = type,
            insuranceName = name,
            insuranceCost = cost,
            insuranceSt = st,
            insuranceEt = et
        )
        val jsonObject = newItem.toJson()
        // Appends at the end: with two stored entries the new one becomes index 2 and three are
        // written back.
        array.put(jsonObject)

        val preferences = AppPreferences.instance()
        preferences.putString(storageKey, array.toString())
    }

    fun removeEntry(position: Int) {
        val array = JSONArray(loadJson())
        try {
            // Later entries shift down: removing 0 of three moves the old 1 and 2 to 0 and 1; if
            // anything here throws, the write is skipped.
            array.remove(position)

            val preferences = AppPreferences.instance()
            preferences.putString(storageKey, array.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var items = arrayListOf<String>(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
    )
}

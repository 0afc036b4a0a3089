/*
 * Converts AdModel to and from a JSONObject, taking each key from StringLookup.lookup at call
 * time. Parsing uses opt getters, so an absent key gives 0 or an empty string rather than an
 * error.
 */
package ads.config2

import app.text.StringLookup
import org.json.JSONException
import org.json.JSONObject

internal fun parseAdModel(json:String?):AdModel?{

    try{

        // A null input becomes an empty string, which JSONObject rejects with JSONException, so
        // null input returns null.
        val info = JSONObject(json ?: "")

        return AdModel(
            platformId = info.optInt(StringLookup.lookup("", "")),
            adId = info.optString(StringLookup.lookup("", "")),
            model =  info.optString(StringLookup.lookup("", "")),
            price = info.optInt(StringLookup.lookup("", "")),
            enable = info.optInt(StringLookup.lookup("", ""))
        )

    }catch (e:JSONException){

        e.printStackTrace()

        return null
    }

}


internal fun AdModel.toJson():JSONObject{

    return JSONObject().apply {

        put(StringLookup.lookup("", ""),platformId)
        put(StringLookup.lookup("", ""),adId )
        put(StringLookup.lookup("", ""),model)
        put(StringLookup.lookup("", ""),price)
        put(StringLookup.lookup("", ""),enable)

    }

}

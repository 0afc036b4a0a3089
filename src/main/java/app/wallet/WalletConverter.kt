/*
 * Builds CoinConfig values in three ways: walletItemToConfig derives one from an AdSlotRequest
 * with fixed starting values, coinConfigFromJson reads one from JSON text, and toJson writes one
 * back out. Both JSON paths take their ten keys from StringLookup.decode, so a config only reads
 * back as written when those keys match.
 */
package app.wallet

import app.text.StringLookup
import org.json.JSONException
import org.json.JSONObject

fun walletItemToConfig(walletItemData: AdSlotRequest): CoinConfig {
    // Integer division truncates: an amount of 250 gives 2 coins, and any amount below 100 gives
    // 0.
    val coins = walletItemData.amount / 100
    // Null when there is no reward task.
    val taskFlag = walletItemData.rewardTask?.taskFlag
    // Falls back to 5 when there is no reward task or no view count
    val needLoginDays = walletItemData.rewardTask?.needViewCount ?: 5

    // maxCoins equals coins; type, loginDay and all four flags are fixed values not taken from the
    // input.
    return CoinConfig(
        type = 0,
        coins = coins,
        maxCoins = coins,
        taskFlag = taskFlag,
        loginDay = 1,
        needLoginDays = needLoginDays,
        canWithDraw = false,
        taskDone = false,
        readCanWithDraw = false,
        readTaskFlag = false
    )
}

fun coinConfigFromJson(json: String?): CoinConfig? {
    return try {
        // Null input becomes empty text, which JSONObject rejects, so the function returns null;
        // missing keys take opt defaults instead of failing.
        val jsonObject = JSONObject(json.orEmpty())
        CoinConfig(
            type = jsonObject.optInt(StringLookup.decode("", "")),
            coins = jsonObject.optInt(StringLookup.decode("", "")),
            maxCoins = jsonObject.optInt(StringLookup.decode("", "")),
            taskFlag = jsonObject.optString(StringLookup.decode("", "")),
            loginDay = jsonObject.optInt(StringLookup.decode("", "")),
            needLoginDays = jsonObject.optInt(StringLookup.decode("", "")),
            canWithDraw = jsonObject.optBoolean(StringLookup.decode("", "")),
            taskDone = jsonObject.optBoolean(StringLookup.decode("", "")),
            readCanWithDraw = jsonObject.optBoolean(StringLookup.decode("", "")),
            readTaskFlag = jsonObject.optBoolean(StringLookup.decode("", "")),

        )
    } catch (e: JSONException) {
        null
    }
}

/**
 * Writes all ten fields; a null taskFlag removes that key instead of storing a value.
 */
fun CoinConfig.toJson(): JSONObject = JSONObject().apply {
    put(StringLookup.decode("", ""), type)
    put(StringLookup.decode("", ""), coins)
    put(StringLookup.decode("", ""), maxCoins)
    put(StringLookup.decode("", ""), taskFlag)
    put(StringLookup.decode("", ""), loginDay)
    put(StringLookup.decode("", ""), needLoginDays)
    put(StringLookup.decode("", ""), canWithDraw)
    put(StringLookup.decode("", ""), taskDone)
    put(StringLookup.decode("", ""), readCanWithDraw)
    put(StringLookup.decode("", ""), readTaskFlag)
}

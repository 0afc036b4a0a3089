/*
 * Keeps first-task and novice state for the bid flow. Most of this state lives in AppPreferences
 * under keys obtained from StringLookup. requestFirstTaskStatus fetches the status on GlobalScope,
 * unpacks the protobuf reply from a CommonResponse and writes the novice flag. isNoviceMode reads
 * that flag back, and isFirstTaskReady combines it with the first-task flag. reportAdEvent stores
 * one Bid as JSON only while its key is absent, and loadSavedRequest parses it back. The enabled
 * flag, pendingCount and statusInfo live only in memory.
 */
package ads.bid

import app.settings.AppPreferences
import records.AdRecord
import app.adapter.ApiFlowFactory
import app.adapter.ClassTokens
import app.device.params.CommonParamsFactory
import app.device.params.RequestSigner
import app.text.StringLookup
import app.proto.FirstTask.GetFirstTaskStatusReq
import app.proto.FirstTask.GetFirstTaskStatusResp
import app.proto.Response.CommonResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import org.json.JSONException

object FirstTaskManager {
    private val firstTaskKey = StringLookup.decode("", "")
    private val noviceKey = StringLookup.decode("", "")
    /**
     * Assigned from outside this object; onAdFinished clears it back to null.
     */
    var pendingCount: Int? = null
    /** The novice ad of the coin-task dialog has run: no slot is pending any more. */
    fun onAdFinished() { pendingCount = null }
    var statusInfo: AdRecord? = null
    private val pointCountKey = StringLookup.decode("", "")
    var enabled = false

    // The server reports novice status as 1
    private fun setNoviceFlag(serverNoviceValue: Int) {
        AppPreferences.getInstance()
            .putBoolean(noviceKey, serverNoviceValue == 1)
    }

    fun zeroPad(length: Int): String {
        // Negative lengths are clamped to zero, so zeroPad(-3) returns a zero-length string and
        // zeroPad(3) returns "000".
        return CharArray(maxOf(0, length)) { '0' }.concatToString()
    }

    fun formatZeroPad(length: Int) = zeroPad(length)
    fun format(length: Int) = zeroPad(length)

    /**
     * The comparison is strict: 2500 points is not enough, but 2501 is.
     */
    fun hasEnoughPoints(): Boolean = pointCount > 2500

    /**
     * Defaults to true when nothing is stored, so the task counts as done until resetFirstTask
     * writes false.
     */
    fun isFirstTaskDone(): Boolean = AppPreferences.getInstance()
        .getBoolean(firstTaskKey, true)

    val isEnabled: Boolean
        get() = enabled

    val isNoviceMode: Boolean
        get() = AppPreferences.getInstance()
            .getBoolean(noviceKey, true)

    val isFirstTaskReady: Boolean
        get() = isNoviceMode && isFirstTaskDone()

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    var pointCount: Int
        get() = AppPreferences.getInstance()
            .getInt(pointCountKey, 0)
        set(value) {
            AppPreferences.getInstance()
                .putInt(pointCountKey, value)
        }

    fun loadSavedRequest(): Bid? {
        // Hands the stored string, or the default when nothing is saved, to fromJson, whose result
        // may be null.
        return fromJson(AppPreferences.getInstance()
            .getString(StringLookup.decode("", ""), ""))
    }

    fun resetFirstTask() {
        AppPreferences.getInstance()
            .putBoolean(firstTaskKey, false)
    }

    // Asks the server for the first-task status and stores the novice flag from the reply
    fun requestFirstTaskStatus() {
        val request = GetFirstTaskStatusReq.newBuilder()
            .setCommon(CommonParamsFactory.instance.buildParams())
            .build()
        // The request is built on the caller's thread, while the signed call and the network flow
        // run inside the coroutine, so this method returns at once.
        GlobalScope.launch {
            val call = RequestSigner.instance.createSignedCall(
                StringLookup.decode("", ""),
                request
            )
            val responseType = ClassTokens.get(CommonResponse::class.java)
            ApiFlowFactory.decodeFlow(
                "",
                "",
                responseType,
                call,
                responseType
            )
                .catch { }
                .collect { outer ->
                    if (outer.code == 200) {
                        val parsed = GetFirstTaskStatusResp.parseFrom(
                            outer.data.value.toByteArray()
                        )
                        setNoviceFlag(parsed.status)
                    }
                }
        }
    }

    @Throws(JSONException::class)
    fun reportAdEvent(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Int
    ) {
        // The first write wins: once the key exists, later calls store nothing, so a second call
        // with a different price leaves the first Bid in place.
        if (!AppPreferences.getInstance()
                .contains(StringLookup.decode("", ""))
        ) {
            val payload = Bid(
                uuid = uuid,
                slotId = slotId,
                platformId = platformId,
                adId = adId,
                price = price
            )
            // A JSONException from building the JSON reaches the caller, as the @Throws annotation
            // declares.
            val json = payload.toJson()
            AppPreferences.getInstance()
                .putString(StringLookup.decode("", ""), json.toString())
        }
    }
}

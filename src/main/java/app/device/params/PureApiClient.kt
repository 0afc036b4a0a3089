/*
 * Builds a signed parameter map, sends it to the endpoint in pureUrl on a process-wide coroutine,
 * and hands parsed location data to a callback. request merges one caller entry into the map from
 * commonParams, signs the map with sign, stores the signature under the token key, then builds the
 * call with createRequest. Responses arrive as strings and are parsed; only code 200 reaches the
 * callback, and other responses go to the error reporter.
 */
package app.device.params

import analytics.EventReporter
import config.LookupName
import http.ApiRegistry
import http.ApiRequest
import androidx.lifecycle.ProcessLifecycleOwner
import app.adapter.ApiFlowFactory
import app.adapter.ClassTokens
import app.adapter.LifecycleScopes
import app.util.AppContextHolder
import app.device.DeviceInfo
import app.log.Logger
import session.AppSession
import app.text.StringLookup.resolveName
import app.time.Clocks
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import okio.ByteString.Companion.encodeUtf8

object PureApiClient {

    @LookupName(name = "TestPureUrl")
    @JvmField
    val testPureUrl = resolveName("", "")

    @LookupName(name = "PureUrl")
    @JvmField
    val pureUrl = resolveName("", "")

    @JvmField
    val version = resolveName("", "")
    @JvmField
    val timestamp = resolveName("", "")
    @JvmField
    val token = resolveName("", "")
    @JvmField
    val api = resolveName("", "")
    @JvmField
    val nonce = resolveName("", "")
    @JvmField
    val appVersion = resolveName("", "")
    @JvmField
    val device = resolveName("", "")
    @JvmField
    val locale = resolveName("", "")
    @JvmField
    val session = resolveName("", "")
    @JvmField
    val apiName = resolveName("", "")
    @JvmField
    val userId = resolveName("", "")
    @JvmField
    val language = resolveName("", "")
    @JvmField
    val source = resolveName("", "")
    @JvmField
    val region = resolveName("", "")
    @JvmField
    val extra = resolveName("", "")
    @JvmField
    val channel = resolveName("", "")

    @JvmField
    val signPrefix = resolveName("", "")
    @JvmField
    val signSuffix = resolveName("", "")

    fun request(onResponse: (LocationInfo) -> Unit) {
        val params = mutableMapOf<String, Any>()
        params[extra] = ""
        val common = commonParams(params)
        // sign skips the token key, so storing the signature under it does not change what was
        // signed.
        common[token] = sign(common)

        val owner = ProcessLifecycleOwner.get()
        // The scope comes from the process lifecycle owner, so the call is not tied to any single
        // screen.
        LifecycleScopes.scope("", "", owner, owner).launch {
            val request = createRequest(pureUrl, common)
            val classToken = ClassTokens.of(String::class.java)
            // The catch block is empty, so a failed flow ends with neither a callback nor an error
            // report.
            ApiFlowFactory.create("", "", classToken, request, classToken).catch {
            }.collect { raw ->
                val response = LocationResponseParser.parse(raw)
                // A null parse result fails this check and reports a null message.
                if (response?.code == 200) {
                    Logger.forTag(resolveName("", "")).info(resolveName("", "") + response.data)
                    // Throws if the code is 200 but data is null.
                    onResponse(response.data!!)
                } else {
                    EventReporter.trackError(response?.msg)
                }
            }
        }
    }

    // MD5 of prefix + sorted key=value pairs (without nonce and signature) + nonce + suffix
    fun sign(pureRequestBody: LinkedHashMap<String, Any>): String {
        // Sorting keys in natural String order makes the signed string independent of insertion
        // order.
        val signList = pureRequestBody.toSortedMap()
        var signStr = ""
        for (obj in signList.entries) {
            if (obj.key == nonce || obj.key == token) {
                continue
            }
            // Entries a=1 and b=2 build "a=1&b=2&"; the trailing ampersand is cut below.
            signStr = "${signStr}${obj.key}=${obj.value}&"
        }
        // If every key was skipped, signStr is empty and substring(0, -1) throws.
        return "$signPrefix${
            signStr.substring(0, signStr.length - 1)
        }${signList[nonce]}$signSuffix".encodeUtf8().md5().hex()
    }

    fun commonParams(params: Map<String, Any>?): LinkedHashMap<String, Any> {
        AppSession.get().uniqueLoginSession
        // The timestamp is in whole seconds: 12345678 ms becomes 12345.
        val map = linkedMapOf<String, Any>(
            version to signPrefix,
            timestamp to Clocks.currentTimeMillis() / 1000,
            source to (DeviceInfo.appSource() ?: AppContextHolder.get().packageName),
            api to AppContextHolder.get().packageName,
            appVersion to AppContextHolder.get().packageManager.getPackageInfo(
                AppContextHolder.get().packageName,
                0
            ).versionCode
        )
        // Caller entries go in last, so they replace common entries with the same key.
        params?.let { map.putAll(it) }
        return map
    }

    fun createRequest(api: String, params: Map<String, Any>): ApiRequest {
        return ApiRegistry.forPath(api).prepare().withParams(params)
    }

}

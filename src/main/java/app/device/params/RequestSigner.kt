/*
 * Builds signed API requests from protobuf messages. computeSignature turns a message into JSON,
 * flattens it into a key-sorted parameter map and hands that map to computeHeartBeat. It keeps the
 * first 15 characters of the result. Both request builders add an app-identity query and a
 * timestamp-plus-signature query, then attach the message as the body. The string fields are
 * computed once, when the object is first initialized.
 */
package app.device.params

import Annotations.Hashed
import Annotations.NotNull
import config.BuildVariant
import config.LookupName
import http.ApiRegistry
import http.ApiRequest
import interceptors.DefaultInterceptor
import app.time.Clocks
import app.text.StringDecoder
import app.util.AppContextHolder
import app.util.CipherUtils

import com.google.okhtp3ex.Entry
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageOrBuilder
import com.google.protobuf.util.JsonFormat

import java.util.SortedMap

import okio.ByteString.Companion.encodeUtf8

import org.json.JSONException
import org.json.JSONObject

object RequestSigner {
    /**
     * Returns the object itself, so instance and RequestSigner refer to the same singleton.
     */
    val instance get() = this

    @JvmField
    val configString01 = StringDecoder.decode("", "")

    @JvmField
    @BuildVariant
    val configString02 = StringDecoder.decode("", "")

    @LookupName(name = "TestBaseUrl")
    @JvmField
    val testBaseUrl = StringDecoder.decode("", "")

    @LookupName(name = "BaseFeeUrl")
    @JvmField
    val baseFeeUrl = StringDecoder.decode("", "")

    @JvmField
    val configString05 = StringDecoder.decode("", "")

    @JvmField
    val configString06 = StringDecoder.decode("", "")

    @JvmField
    val configString03 = StringDecoder.decode("", "")

    @JvmField
    val configString08 = StringDecoder.decode("", "")

    @JvmField
    val configString09 = StringDecoder.decode("", "")

    @JvmField
    val configString10 = StringDecoder.decode("", "")

    @JvmField
    val configString11 = StringDecoder.decode("", "")

    @JvmField
    val configString12 = StringDecoder.decode("", "")

    @JvmField
    val configString13 = StringDecoder.decode("", "")

    @JvmField
    val configString14 = StringDecoder.decode("", "")

    @JvmField
    val configString15 = StringDecoder.decode("", "")

    @JvmField
    val configString16 = StringDecoder.decode("", "")

    @JvmField
    val configString17 = StringDecoder.decode("", "")

    @JvmField
    val configString18 = StringDecoder.decode("", "")

    @JvmField
    val configString19 = StringDecoder.decode("", "")

    @JvmField
    val configString20 = StringDecoder.decode("", "")

    @JvmField
    val configString21 = StringDecoder.decode("", "")

    @JvmField
    val configString22 = StringDecoder.decode("", "")

    @JvmField
    val configString23 = StringDecoder.decode("", "")

    @JvmField
    val configString24 = StringDecoder.decode("", "")

    @JvmField
    val configString25 = StringDecoder.decode("", "")

    @JvmField
    val configString26 = StringDecoder.decode("", "")

    @JvmField
    val configString27 = StringDecoder.decode("", "")

    @JvmField
    val configString28 = StringDecoder.decode("", "")

    @JvmField
    val configString29 = StringDecoder.decode("", "")

    @JvmField
    val configString30 = StringDecoder.decode("", "")

    @JvmField
    val configString31 = StringDecoder.decode("", "")

    @JvmField
    val configString32 = StringDecoder.decode("", "")

    @JvmField
    val configString33 = StringDecoder.decode("", "")

    @JvmField
    val configString34 = StringDecoder.decode("", "")

    @JvmField
    val configString35 = StringDecoder.decode("", "")

    @JvmField
    val configString36 = StringDecoder.decode("", "")

    @JvmStatic
    fun decryptConfig(@NotNull param: String): String {
        // Passes param through unchanged, with the value from Entry.decode() as the second
        // argument.
        return CipherUtils.decryptWithIv(param, Entry.decode())
    }

    @JvmStatic
    @Hashed
    fun md5Hex(@NotNull src: String): String {
        // Returns the MD5 of the UTF-8 bytes as lowercase hex, which is always 32 characters long.
        return src.encodeUtf8().md5().hex()
    }

    @Throws(InvalidProtocolBufferException::class, JSONException::class)
    fun computeSignature(message: MessageOrBuilder): String {
        // Default-valued fields are included and the proto field names are kept. This makes fields
        // left at their defaults part of the signed input too.
        val jsonString = JsonFormat
                .printer()
                .includingDefaultValueFields()
                .preservingProtoFieldNames()
                .print(message)

        // The sorted map orders keys in natural String order, so the map handed to
        // computeHeartBeat does not depend on JSON key order.
        val params = sortedMapOf<String, Any>()
        val json = JSONObject(jsonString)
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // The fields of one nested object are merged into the top-level parameters
            if (key == StringDecoder.decode("", "")) {
                val nested = json.getJSONObject(key)
                val nestedKeys = nested.keys()
                while (nestedKeys.hasNext()) {
                    val k = nestedKeys.next()
                    // If a nested key matches a top-level key, whichever is written later
                    // overwrites the other in params.
                    params[k] = nested.get(k).toString()
                }
            } else {
                // Nested objects and arrays are stored as their JSON text, through toString().
                params[key] = json.get(key).toString()
            }
        }

        val sig = computeHeartBeat(params)
        // Throws StringIndexOutOfBoundsException if computeHeartBeat returns fewer than 15
        // characters.
        return sig.substring(0, 15)
    }

    fun computeHeartBeat(paramsMap: SortedMap<String, Any>): String {
        // Throws NullPointerException if AppContextHolder.context has not been set.
        return Entry.HeartBeat(AppContextHolder.context!!, paramsMap)
    }

    @NotNull
    fun createSignedCall(@NotNull api: String, @NotNull message: MessageOrBuilder): ApiRequest {
        // The signature is computed before the request is built. A failure in parsing or printing
        // therefore throws before any request exists.
        val signature = computeSignature(message)
        var req = ApiRegistry
                .newRequest(api)
                .addInterceptor(DefaultInterceptor(null))
        // The value is the package name, a colon, and the installed versionCode. getPackageInfo
        // throws NameNotFoundException if the package cannot be found.
        req = req.addQuery(StringDecoder.decode("", ""), AppContextHolder.context!!.packageName + ":" + AppContextHolder.context!!.packageManager.getPackageInfo(AppContextHolder.context!!.packageName, 0).versionCode)
        // Seconds since the epoch, followed by the signature
        req = req.addQuery(StringDecoder.decode("", ""), "${Clocks.clock.nowMillis() / 1000}$signature")
        return req.withBody(message)
    }

    @NotNull
    fun createBuiltSignedCall(@NotNull api: String, @NotNull message: MessageOrBuilder): ApiRequest {
        // Same flow as createSignedCall. The only difference is that build() is called on the new
        // request before the interceptor is added.
        val signature = computeSignature(message)
        var req = ApiRegistry
                .newRequest(api)
                .build()
                .addInterceptor(DefaultInterceptor(null))
        req = req.addQuery(StringDecoder.decode("", ""), AppContextHolder.context!!.packageName + ":" + AppContextHolder.context!!.packageManager.getPackageInfo(AppContextHolder.context!!.packageName, 0).versionCode)
        // Seconds since the epoch, followed by the signature
        req = req.addQuery(StringDecoder.decode("", ""), "${Clocks.clock.nowMillis() / 1000}$signature")
        return req.withBody(message)
    }

}

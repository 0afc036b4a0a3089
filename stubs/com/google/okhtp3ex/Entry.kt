// Stand-in for com.google.okhtp3ex.Entry, the app's bundled request signer and key source (not served).
// A working replacement: the key is its own, the signature is a real HMAC-SHA256 of the parameters.
package com.google.okhtp3ex

import android.content.Context
import java.util.SortedMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Entry {
    private const val KEY = "h7Q2mV9xL4cT8wZ1"

    /** The 16-character key of the config cipher and of the request signature. */
    @JvmStatic
    fun decode(): String = KEY

    /** Signs the sorted parameters of a request of [context]'s app: hex HMAC-SHA256 over "pkg&k=v&k=v…". */
    @JvmStatic
    fun HeartBeat(context: Context, params: SortedMap<String, Any>): String = sign(context.packageName, params, KEY)

    @JvmStatic
    fun sign(packageName: String, params: SortedMap<String, Any>, key: String): String {
        val text = params.entries.joinToString("&", prefix = "$packageName&") { "${it.key}=${it.value}" }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

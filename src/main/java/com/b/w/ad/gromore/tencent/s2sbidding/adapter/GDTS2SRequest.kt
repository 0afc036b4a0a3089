/*
 * Builds a server-to-server bid request from app, device and GDTAdSdk data, posts it as JSON over
 * HttpURLConnection, and turns the reply into a BidResponse; sendCallback posts callback data the
 * same way. buildBidRequest gets network type from getNetworkType, which defers to
 * getMobileNetworkType for cellular, and also calls getImei and getOsVersion. sendBidRequest
 * serializes with bidRequestToJson and, on HTTP 200, Base64-decodes a field nested in the reply
 * wrapper to reach the response JSON. Both network methods block on I/O, print and swallow
 * exceptions, and disconnect in finally.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import app.context.AdConfigHolder
import app.text.StringDecoder
import com.qq.e.comm.managers.GDTAdSdk
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * 广点通 S2S 竞价 HTTP 请求：构造请求体、发送到服务端、解析响应。
 */
object GDTS2SRequest {
    @JvmField
    val fallbackUrl = StringDecoder.decode("", "")

    /**
     * Target of sendBidRequest; a malformed value makes URL() throw, which sendBidRequest catches,
     * returning null.
     */
    @JvmField
    val bidUrl = StringDecoder.decode("", "")

    /**
     * Target of sendCallback; failures there are only printed.
     */
    @JvmField
    val callbackUrl = StringDecoder.decode("", "")

    /**
     * 构造 BidRequest：包含 App 信息、Device 信息、Ext (GDT SDK 信息) 等。
     */
    fun buildBidRequest(context: Context, positionId: String): BidRequest {
        // A fresh random UUID per call, with every occurrence of a decoded substring removed, so
        // two requests never share an id.
        val requestId = UUID.randomUUID().toString().replace(StringDecoder.decode("", ""), "")
        // Exactly one impression per request; its own UUID is generated independently of the
        // request id, and positionId is passed through unchanged.
        val imp = listOf(
            Imp(
                UUID.randomUUID().toString().replace(StringDecoder.decode("", ""), ""),
                0f,
                StringDecoder.decode("", ""),
                null,
                positionId,
                1
            )
        )
        // App name comes from the manifest label via PackageManager, so it follows the current
        // locale's resources.
        val app = App(
            id = GdtS2SCustomerConfig.appId,
            bundle = context.packageName,
            name = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        )
        // Screen height and width are raw pixels from the current display metrics, so they swap on
        // rotation; the device id is sent both as text and as an MD5 hex digest of its lowercase
        // form.
        val device = Device(
            WebSettings.getDefaultUserAgent(context),
            null,
            null,
            context.resources.displayMetrics.heightPixels,
            context.resources.displayMetrics.widthPixels,
            getNetworkType(context),
            context.getImei().toString(),
            SecurityUtils.MD5.digest2HEX(context.getImei()?.lowercase()),
            null,
            Build.BRAND.lowercase(Locale.getDefault()),
            Build.MODEL.lowercase(Locale.getDefault()),
            StringDecoder.decode("", ""),
            getOsVersion(),
            1,
            StringDecoder.decode("", ""),
            DeviceExt(
                oaid = AdConfigHolder.Holder.config.deviceInfo.oaid,
                androidId = AdConfigHolder.Holder.config.deviceInfo.androidId,
                timeZone = TimeZone.getDefault().id
            )
        )
        // The buyer id and SDK info are queried from GDTAdSdk at build time, so the SDK must
        // already be initialized before this is called.
        return BidRequest(
            id = requestId,
            imp = imp,
            app = app,
            device = device,
            cur = listOf(StringDecoder.decode("", "")),
            ext = Ext(
                buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(null),
                wxInstalled = try {
                    // getPackageInfo throws when the package is absent instead of returning null,
                    // so the catch below is what yields false for a missing app.
                    context.packageManager.getPackageInfo(StringDecoder.decode("", ""), 0) != null
                } catch (_: Throwable) {
                    // Any failure, including a missing package, is reported as not installed
                    // rather than aborting the whole request.
                    false
                },
                opensdkVer = StringDecoder.decode("", ""),
                supportH265 = true,
                supportSplashZoomout = false,
                sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(positionId)
            )
        )
    }

    /**
     * API levels 24 through 34 map to fixed decoded strings; any other level, older or newer,
     * falls back to the release string the system reports.
     */
    fun getOsVersion(): String = when (Build.VERSION.SDK_INT) {
        24 -> StringDecoder.decode("", "")
        25 -> StringDecoder.decode("", "")
        26 -> StringDecoder.decode("", "")
        27 -> StringDecoder.decode("", "")
        28 -> StringDecoder.decode("", "")
        29 -> StringDecoder.decode("", "")
        30 -> StringDecoder.decode("", "")
        31 -> StringDecoder.decode("", "")
        32 -> StringDecoder.decode("", "")
        33 -> StringDecoder.decode("", "")
        34 -> StringDecoder.decode("", "")
        else -> Build.VERSION.RELEASE
    }

    /**
     * Returns 5 for Wi-Fi, 6 for Ethernet, and 9 for other transports or no active network;
     * cellular is refined by getMobileNetworkType.
     */
    fun getNetworkType(context: Context): Int {
        val connectivityManager =
            context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        // From API 29 the capabilities of the active network are checked; earlier levels read the
        // older activeNetworkInfo type instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let {
                // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular transports
                // yields 5.
                if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) 5
                else if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) getMobileNetworkType(
                    context
                )
                else if (it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) 6
                else 9
            } ?: 9
        } else {
            // A null activeNetworkInfo, meaning no connection, falls through to 9.
            connectivityManager.activeNetworkInfo?.let {
                if (it.type == ConnectivityManager.TYPE_WIFI) 5
                else if (it.type == ConnectivityManager.TYPE_MOBILE) getMobileNetworkType(context)
                else if (it.type == ConnectivityManager.TYPE_ETHERNET) 6
                else 9
            } ?: 9
        }
    }

    /**
     * Returns an empty string when the permission is denied or on API 29 and above, regardless of
     * permission.
     */
    fun Context.getImei(): String? {
        val telephonyManager = getSystemService(StringDecoder.decode("", "")) as TelephonyManager
        val sdkInt: Int = Build.VERSION.SDK_INT
        var imei: String? = ""
        if (checkSelfPermission(StringDecoder.decode("", "")) !=
            PackageManager.PERMISSION_GRANTED || sdkInt >= 29
        ) {
            // 无权限或 Android Q 及以上时返回空串
        } else {
            // API 26+ uses the public imei getter; older levels call a TelephonyManager method
            // looked up by a decoded name through reflection.
            if (sdkInt >= 26) {
                imei = telephonyManager.imei
            } else {
                val method = TelephonyManager::class.java.getDeclaredMethod(StringDecoder.decode("", ""))
                imei = method.invoke(telephonyManager) as String
            }
        }
        return imei
    }

    /**
     * Without the checked permission this returns 0, which is distinct from the 9 returned for an
     * unrecognized radio type.
     */
    fun getMobileNetworkType(context: Context): Int {
        val telephonyManager =
            context.getSystemService(StringDecoder.decode("", "")) as TelephonyManager
        if (context.checkSelfPermission(StringDecoder.decode("", "")) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            val networkType = telephonyManager.networkType
            return when (networkType) {
                // GPRS or EDGE map to 1, UMTS to 2, LTE to 3, NR to 4; e.g. an LTE phone with
                // permission yields 3.
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> 1
                TelephonyManager.NETWORK_TYPE_UMTS -> 2
                TelephonyManager.NETWORK_TYPE_LTE -> 3
                TelephonyManager.NETWORK_TYPE_NR -> 4
                else -> 9
            }
        }
        return 0
    }

    /**
     * 发送 S2S 竞价请求，解析服务端响应并经 Base64 解码得到 [BidResponse]。
     *
     * @param bidRequest 构造好的竞价请求
     * @return 解析后的竞价响应，失败返回 null
     */
    fun sendBidRequest(bidRequest: BidRequest): BidResponse? {
        var connection: HttpURLConnection? = null
        try {
            // The cast assumes the decoded URL opens an HTTP(S) connection; otherwise a
            // ClassCastException is caught below.
            connection = URL(bidUrl).openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = StringDecoder.decode("", "")
                doOutput = true
                doInput = true
                useCaches = false
                setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }

            // use closes the writer and stream even if writing throws; the body is sent before the
            // response code is read.
            connection.outputStream.use { outputStream ->
                OutputStreamWriter(outputStream, Charsets.UTF_8).use { writer ->
                    writer.write(bidRequestToJson(bidRequest).toString())
                    writer.flush()
                }
            }

            // Any status other than 200 skips parsing and falls through to return null.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(
                    InputStreamReader(connection.inputStream, Charsets.UTF_8)
                )
                val rawJwt = reader.use { it.readText() }
                // The response is unwrapped twice: first the outer JSON wrapper, then its nested
                // data field is Base64-decoded into the real response JSON.
                val bidWrapper = JSONObject(rawJwt).toBidResponseSource()
                val decoded = Base64Utils.decode(bidWrapper.data.data)
                val decodeRawJwt = String(decoded, Charsets.UTF_8)
                return JSONObject(decodeRawJwt).toBidResponse()
            }
        } catch (e: Exception) {
            // Network, JSON and decoding errors are only printed; the caller sees just the null
            // return.
            e.printStackTrace()
        } finally {
            // Runs on every path, including success returns, so the connection is always released.
            connection?.disconnect()
        }
        return null
    }

    /**
     * 发送 S2S 竞价回调请求
     */
    fun sendCallback(bidCallbackData: BidCallbackData) {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(callbackUrl).openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = StringDecoder.decode("", "")
                doOutput = true
                doInput = true
                useCaches = false
                setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }

            connection.outputStream.use { outputStream ->
                OutputStreamWriter(outputStream, Charsets.UTF_8).use { writer ->
                    writer.write(bidCallbackData.toJson().toString())
                    writer.flush()
                }
            }
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(
                    InputStreamReader(connection.inputStream, Charsets.UTF_8)
                )
                // The body is read and discarded; nothing from the callback response is returned
                // or checked beyond the status code.
                reader.use { it.readText() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }
    }

}

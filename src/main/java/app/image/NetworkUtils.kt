/*
 * Gathers device network facts. Local IP and MAC addresses come from walking
 * java.net.NetworkInterface, the active transport comes from ConnectivityManager, Wi-Fi details
 * come from WifiManager, and a rough mobile generation comes from TelephonyManager. Each system
 * service is looked up by a name returned by StringDecoder.decode and then cast to its manager
 * type. Many lookups fail soft and return an empty string, null, false or NetworkType.NONE instead
 * of throwing. getActiveNetworkType falls back to getNetworkType on NoSuchMethodError, and
 * isNetworkUnavailable builds on getActiveNetworkType. Hex, byte-encoding and UTF-8 file-reading
 * helpers sit alongside.
 */
package app.image

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import app.text.StringDecoder
import app.util.AppContextHolder
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import kotlin.text.Charsets

/**
 * 网络工具类，提供网络相关信息的获取和检查功能
 * 包含获取本地IP地址、MAC地址、网络类型检查等方法
 */
object NetworkUtils {

    /**
     * 获取设备的 IP 地址。
     * @param useIPv4 是否返回 IPv4 地址，false 返回 IPv6 地址。
     * @return IP 地址字符串，如果未找到符合条件的地址则返回空字符串。
     */
    fun getLocalIpAddress(useIPv4: Boolean = true): String {
        try {

            val en = NetworkInterface.getNetworkInterfaces()
            // All addresses are collected first and searched afterward. Inserting at index 0
            // reverses the enumeration order, so the last address seen is tested first.
            val addrs: MutableList<InetAddress> = LinkedList()
            // 1. 最外层循环：遍历所有网络接口 (e.g., wlan0, rmnet0)
            while (en.hasMoreElements()) {
                val intf = en.nextElement()

                // 过滤已断开或回环接口
                if (!intf.isUp || intf.isLoopback) {
                    continue
                }

                // 2. 内部循环：遍历该接口下的所有 IP 地址
                val enumIpAddr = intf.inetAddresses

                // 遍历 Enumeration 的元素
                while (enumIpAddr.hasMoreElements()) {
                    // 将每个地址添加到 List 的开头
                    addrs.add(0, enumIpAddr.nextElement())
                }
            }


            // 3. 遍历结果集，并返回第一个符合条件的 IP 地址字符串
            for (addr in addrs) {
                // 过滤回环地址
                if (addr.isLoopbackAddress) continue

                // An address with no host string is skipped and the search goes on.
                val sAddr = addr.hostAddress ?: continue

                // 判断是 IPv6 还是 IPv4
                // 不包含 ':' 表示是 IPv4 地址
                val isIPv4 = sAddr.indexOf(':') < 0

                // The first address of the requested family wins and addresses of the other family
                // are passed over. If none match, the loop ends and "" is returned.
                if (useIPv4) {
                    // 如果想获取 IPv4
                    if (isIPv4) {
                        return sAddr
                    }
                } else {
                    // 如果想获取 IPv6
                    if (!isIPv4) {
                        // 去掉 '%' 之后的作用域部分并转为大写
                        val index = sAddr.indexOf('%')
                        // Example: "fe80::1%wlan0" has '%' at index 7, so the result is "FE80::1".
                        // Locale.ROOT keeps the uppercasing independent of the device language.
                        return if (index < 0)
                            sAddr.uppercase(Locale.ROOT)
                        else
                            sAddr.substring(0, index).uppercase(Locale.ROOT)

                    }
                }
            }

        } catch (ex: SocketException) {
            // Only SocketException is caught here. The trace is printed and the method falls
            // through to return "".
            ex.printStackTrace()
        }

        return "" // 找不到任何合适的地址
    }


    /**
     * Searches every interface in enumeration order, including interfaces that are down, and skips
     * only loopback addresses. Uppercasing uses the default locale. Any exception leads to ""
     * rather than null.
     */
    fun getIpAddressFromInterfaces(useIPv4: Boolean): String? {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())

            for (intf in interfaces) {
                val addresses = Collections.list(intf.inetAddresses)
                for (addr in addresses) {

                    if (!addr.isLoopbackAddress) {
                        val sAddr = addr.hostAddress

                        // 判断地址类型
                        val isIPv4 = (sAddr.indexOf(':') < 0)

                        if (useIPv4) {
                            // 返回 IPv4
                            if (isIPv4) return sAddr
                        } else {
                            // 返回 IPv6
                            if (!isIPv4) {
                                val index = sAddr.indexOf('%')
                                return if (index < 0)
                                    sAddr.uppercase(Locale.getDefault())
                                else
                                    sAddr.substring(0, index).uppercase(Locale.getDefault())

                            }
                        }

                    }
                }
            }
        } catch (ex: Exception) {
        }
        return ""
    }
    /**
     * 获取指定网络接口的MAC地址
     * @param interfaceName 网络接口名称，如wlan0表示WiFi接口
     * @return MAC地址字符串
     */
    fun getMacAddress(interfaceName: String?): String? {
        try {
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                // With a null name no filter applies, so the first interface in the list decides
                // the result.
                if (interfaceName != null) {
                    if (!nif.name.equals(interfaceName, ignoreCase = true)) continue
                }

                // The first matching interface ends the search. If it has no hardware address, the
                // method returns "" and does not try the next interface.
                val macBytes = nif.getHardwareAddress() ?: return ""

                val res1 = StringBuilder()
                for (b in macBytes) {
                    // Each byte is formatted with a pattern returned by StringDecoder.decode and
                    // appended in order.
                    res1.append(String.format(StringDecoder.decode("\u0004\u0004 !*e/k+", "\u0005\u0005bl\u0000\u0018l>o:"), b))
                }
                val bl = res1.length > 0
                // Removes the last character of the built string. This step is skipped when the
                // address had no bytes.
                if (bl) res1.deleteCharAt(res1.length - 1)
                return res1.toString()
            }
        } catch (ignored: Exception) {
        }

        return ""
    }

    fun getMobileNetworkGeneration(context: Context, info: NetworkInfo): Int {
        val subtype = info.subtype
        val tm = context.getSystemService(StringDecoder.decode("\u001d\u0000\u0006\u0004\u0018&*'7", "l`ohKbLdZT")) as TelephonyManager
        // LTE while roaming fails this test and matches none of the later branches, so it ends as
        // 2. EVDO_0 and CDMA while roaming also end as 2.
        if (subtype == TelephonyManager.NETWORK_TYPE_LTE && !tm.isNetworkRoaming) {
            return 4 // 4G（精准：仅判断LTE且非漫游）
        } else if (
            subtype == TelephonyManager.NETWORK_TYPE_UMTS || subtype == TelephonyManager.NETWORK_TYPE_HSDPA || (subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 && !tm.isNetworkRoaming)
        ) {
            return 3 // 3G（精准：仅判断UMTS/HSDPA/EVDO_0且非漫游）
        } else if (subtype == TelephonyManager.NETWORK_TYPE_EDGE || subtype == TelephonyManager.NETWORK_TYPE_GPRS || (subtype == TelephonyManager.NETWORK_TYPE_CDMA && !tm.isNetworkRoaming)) {
            return 2 // 2G（精准：仅判断EDGE/GPRS/CDMA且非漫游）
        } else {
            // Any subtype not listed, plus the roaming cases above, yields 2, so 2 is the floor
            // for every unmatched case.
            return 2 // 其他制式，默认归为2G
        }
    }

    fun getActiveNetworkType(context: Context): NetworkType {
        val connectivityManager =
            context.getSystemService(StringDecoder.decode("\n\u0004\u0006\u001d\u001b\u0006Y\u001a\u000e\u000f\u0010", "xdehpubj[")) as ConnectivityManager
        try {
            // A null active network returns NONE. The capabilities query that follows also returns
            // NONE when it yields null.
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork == null) {
                return NetworkType.NONE // 无网络连接
            }

            val caps = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (caps == null) {
                return NetworkType.NONE
            }

            // Cellular is checked before Wi-Fi, so a network reporting both transports is
            // CELLULAR. Ethernet and any other transport give NONE here.
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NetworkType.CELLULAR
            } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NetworkType.WIFI
            }
            return NetworkType.NONE
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
            return getNetworkType(context)
        }
    }

    /**
     * Returns true only when the active network's capabilities include the Wi-Fi transport. With
     * no active network the capabilities are null, so the result is false.
     */
    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(StringDecoder.decode("\u0015\u001f\u000e\u001c0\u001f\u0007\u0012-\u0010\u0010\u0011", "~~abA\u007fc}E")) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return if (networkCapabilities != null) {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } else false
    }

    /**
     * Same shape as isWifiConnected, but tests the cellular transport.
     */
    fun isCellularConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return if (networkCapabilities != null) {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else false
    }

    /**
     * Reads the BSSID through the context held by AppContextHolder. A null holder context throws
     * NullPointerException at the !! operator, and null connection info yields null.
     */
    val wifiBssid: String?
        get() {
            val context = AppContextHolder.context
            val wifiManager =
                context!!.applicationContext.getSystemService(StringDecoder.decode("\t\u001c\u0006*$\u000b;", "lommJGnO5P")) as WifiManager
            val wifiInfo: WifiInfo? = wifiManager.connectionInfo
            return wifiInfo?.bssid
        }
    /**
     * Looks up the service through the application context, so callers may pass any Context.
     */
    fun getWifiInfo(context: Context): WifiInfo? {
        val wifiManager =
            context.applicationContext.getSystemService(StringDecoder.decode("\u0001\u0010$\u0001\u001d\t\"\u0015", "mepw{response7\u001c?dig")) as WifiManager
        return wifiManager.getConnectionInfo()
    }

    /**
     * Counts Wi-Fi, cellular and Ethernet as connected. For an Ethernet-only network this returns
     * true while getActiveNetworkType reports NONE.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(StringDecoder.decode("7<\u001e\u000c6=49 \u0019%?2\"", "Y[pvYX]L@S")) as ConnectivityManager
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
    }

    fun getNetworkType(context: Context): NetworkType {
        val connectivityManager =
            context.getSystemService(StringDecoder.decode("5:\u001a\n4=" + "\"$00\u001f" + '4', "\u000b\u0013ctv]XRP")) as ConnectivityManager
        // Missing active network info gives NONE, and only TYPE_WIFI and TYPE_MOBILE map to a
        // connected type.
        val networkInfo = connectivityManager.getActiveNetworkInfo() ?: return NetworkType.NONE

        when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> return NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> return NetworkType.CELLULAR
            else -> return NetworkType.NONE
        }
    }
    /**
     * Returns true when getActiveNetworkType finds no active network, no capabilities, or a
     * transport other than cellular or Wi-Fi.
     */
    fun isNetworkUnavailable(context: Context): Boolean {
        return getActiveNetworkType(context) == NetworkType.NONE
    }
    /**
     * 字节数组转十六进制字符串
     * @param data 要转换的字节数组
     * @return 十六进制字符串，如AB01
     */
    fun bytesToHex(data: ByteArray): String? {
        val sb = StringBuilder()
        for (b in data) {
            // Masking with 0xFF stops negative bytes from sign-extending. Example: byte -1 becomes
            // 255, which appends "FF".
            val v = b.toInt() and 0xFF
            // Values below 16 give a single hex digit, so a prefix from StringDecoder.decode is
            // appended first. An empty array gives "".
            if (v < 16) sb.append(StringDecoder.decode("\u000cp\"", "m%>>"))
            sb.append(Integer.toHexString(v).uppercase(Locale.getDefault()))
        }
        return sb.toString()
    }

    fun toUtf8Bytes(s: String): ByteArray? {
        try {
            // The charset name comes from StringDecoder.decode. If that name is unsupported or
            // invalid, the exception is turned into null.
            return s.toByteArray(charset(StringDecoder.decode("qjwf{", "\u001d\u001c/.-")))
        } catch (e: Exception) {
            return null
        }
    }
    @Throws(IOException::class)
    fun readFileAsUtf8(filename: String?): String? {
        // The stream opens before the try, so a missing file throws to the caller without reaching
        // the finally block.
        val inputStream = BufferedInputStream(FileInputStream(filename), 1024)
        try {
            var length = 0
            val bytes = ByteArray(1024)
            var blen: Int
            val os =
                ByteArrayOutputStream(1024)
            var first = true
            // Reads 1024-byte chunks into os until read returns -1. blen holds the byte count of
            // the current chunk.
            while ((inputStream.read(bytes).also { blen = it }) != -1) {
                // 仅在文件开头跳过 UTF-8 BOM
                if (length == 0 &&
                    bytes[0] == 0xEF.toByte() &&
                    bytes[1] == 0xBB.toByte() &&
                    bytes[2] == 0xBF.toByte()
                ) {
                    os.write(bytes, 3, blen - 3)
                    first = false
                } else {
                    os.write(bytes, 0, blen)
                }

                length += blen
            }
            val res: String
            // Both branches decode the collected bytes as UTF-8. first only records whether a
            // byte-order mark was dropped.
            if (first) {
                res = String(os.toByteArray(), Charsets.UTF_8)
            } else {
                res = String(os.toByteArray(), Charsets.UTF_8)
            }
            return res
        } finally {
            // Close failures are ignored, so they cannot replace the result or an exception thrown
            // while reading.
            try {
                inputStream.close()
            } catch (ignored: Exception) {
            }
        }
    }




}

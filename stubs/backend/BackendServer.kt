// Stand-in for the app's own backend server (not to be had): a small working replacement that listens on
// 127.0.0.1 only and answers from what it is sent and what it holds. Calls are told apart by their protobuf
// message (header X-Protobuf-Message). Signed calls are checked the way
// app.device.params.RequestSigner signs them (com.google.okhtp3ex.Entry over the message's fields).
// startForApp() points the app's settings BaseFeeUrl and PureUrl (config.LookupName) at it.
package backend

import app.proto.AdSetting.GetAdConfigReq
import app.proto.AdSetting.GetAdConfigResp
import app.proto.AdSetting.GetAlnoLixRequest
import app.proto.AdSetting.GetAlnoLixResponse
import app.proto.AdReward.AdRewardReq
import app.proto.AdReward.AdRewardResp
import app.proto.WxLogin.UserInfoReq
import app.proto.WxLogin.WxLoginReq
import app.proto.WxLogin.WxLoginResp
import app.proto.FirstTask.GetFirstTaskStatusReq
import app.proto.FirstTask.GetFirstTaskStatusResp
import app.proto.PrePay.PrePayReq
import app.proto.Response.CommonResponse
import app.proto.WithdrawalRecordOuterClass.WithdrawalRecord
import app.proto.WithdrawalRecordOuterClass.WithdrawalRecordReq
import app.proto.WithdrawalRecordOuterClass.WithdrawalRecordResp
import com.google.okhtp3ex.Entry
import com.google.protobuf.Any
import com.google.protobuf.Message
import com.google.protobuf.util.JsonFormat
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class BackendServer(private val key: String = Entry.decode()) {
    class User(val openid: String, @Volatile var coins: Long) {
        val records = mutableListOf<WithdrawalRecord>()
    }

    val users = ConcurrentHashMap<String, User>()
    /** Devices (ldid) that have done their first task, the first withdrawal. */
    val firstTaskDone: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The ad config handed out, with the remote settings (none: the call is answered 404). */
    @Volatile var adConfig: GetAdConfigResp? = null
    /** The ad strategy handed out (encrypted with the shared key). */
    @Volatile var strategy = ""
    /** Sign-in codes WeChat has handed out, each to the user (openid) it names; a code is good once. */
    val wxCodes = ConcurrentHashMap<String, String>()
    /** Coins credited for one watched ad; an ad (its uuid) is credited once. */
    @Volatile var adReward = 100
    private val rewardedAds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start() = apply {
        server.createContext("/") { ex -> ex.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val body = ex.requestBody.readBytes()
        val name = ex.requestHeaders.getFirst("X-Protobuf-Message")
        val reply = (if (name == null) reply(404) else answer(name, body, query(ex.requestURI.rawQuery))).toByteArray()
        ex.sendResponseHeaders(200, reply.size.toLong())
        ex.responseBody.write(reply)
    }

    private fun query(raw: String?) = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .map { URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun answer(name: String, body: ByteArray, query: List<String>): CommonResponse {
        val message: Message = when (name) {
            GetAlnoLixRequest.getDescriptor().fullName -> GetAlnoLixRequest.parseFrom(body)
            GetAdConfigReq.getDescriptor().fullName -> GetAdConfigReq.parseFrom(body)
            GetFirstTaskStatusReq.getDescriptor().fullName -> GetFirstTaskStatusReq.parseFrom(body)
            WithdrawalRecordReq.getDescriptor().fullName -> WithdrawalRecordReq.parseFrom(body)
            PrePayReq.getDescriptor().fullName -> PrePayReq.parseFrom(body)
            WxLoginReq.getDescriptor().fullName -> WxLoginReq.parseFrom(body)
            UserInfoReq.getDescriptor().fullName -> UserInfoReq.parseFrom(body)
            AdRewardReq.getDescriptor().fullName -> AdRewardReq.parseFrom(body)
            else -> return reply(404)
        }
        if (query.size < 2 || !signatureOk(query[0].substringBefore(':'), query[1], message)) return reply(401)
        return when (message) {
            is GetAdConfigReq -> adConfig?.let { reply(200, it) } ?: reply(404)
            is GetAlnoLixRequest -> reply(200, GetAlnoLixResponse.newBuilder().setStrategy(encrypt(strategy)).build())
            is GetFirstTaskStatusReq -> reply(200, GetFirstTaskStatusResp.newBuilder()
                .setStatus(if (message.common.ldid in firstTaskDone) 0 else 1).build())
            is WithdrawalRecordReq -> {
                val records = users[message.openid]?.records.orEmpty()
                val page = synchronized(records) { records.drop((maxOf(message.pageNum, 1) - 1) * message.pageSize).take(message.pageSize) }
                reply(200, WithdrawalRecordResp.newBuilder().addAllList(page).build())
            }
            is PrePayReq -> withdraw(message)
            is WxLoginReq -> login(message)
            is UserInfoReq -> users[message.openid]?.let { userReply(it) } ?: reply(401)
            is AdRewardReq -> reward(message)
            else -> reply(404)
        }
    }

    // Checks and debits the balance, records the withdrawal and marks the device's first task done.
    private fun withdraw(req: PrePayReq): CommonResponse {
        val user = users[req.openid] ?: return reply(401)
        synchronized(user) {
            if (req.goldAmount <= 0 || req.goldAmount > user.coins) return reply(600001)
            user.coins -= req.goldAmount
            synchronized(user.records) {
                user.records.add(0, WithdrawalRecord.newBuilder().setAmount(req.amount).setDesc(req.desc).setTime(System.currentTimeMillis()).build())
            }
        }
        firstTaskDone += req.common.ldid
        return reply(200)
    }

    // Exchanges a WeChat code (good once) for its user, made on first sign-in.
    private fun login(req: WxLoginReq): CommonResponse {
        val openid = wxCodes.remove(req.code) ?: return reply(40029)
        return userReply(users.getOrPut(openid) { User(openid, 0) })
    }

    private fun userReply(user: User) = reply(200, WxLoginResp.newBuilder().setOpenid(user.openid).setCoins(user.coins.toInt()).build())

    // Credits a signed-in user for a watched ad, once per ad, and answers the coins granted.
    private fun reward(req: AdRewardReq): CommonResponse {
        val user = users[req.openid] ?: return reply(401)
        if (!rewardedAds.add(req.uuid)) return reply(600002)
        synchronized(user) { user.coins += adReward }
        return reply(200, AdRewardResp.newBuilder().setCoins(adReward).build())
    }

    // The message's fields (proto names, defaults included) signed with the package name, as RequestSigner does.
    private fun signatureOk(packageName: String, stamp: String, message: Message): Boolean {
        val json = JSONObject(JsonFormat.printer().includingDefaultValueFields().preservingProtoFieldNames().print(message))
        val params = sortedMapOf<String, kotlin.Any>()
        json.keys().forEach { params[it] = json.get(it).toString() }
        return stamp.length > 15 && stamp.takeLast(15) == Entry.sign(packageName, params, key).take(15)
    }

    private fun encrypt(text: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val secret = key.toByteArray()
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(secret, "AES"), IvParameterSpec(secret, 0, 16))
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
    }

    private fun reply(code: Int, data: Message? = null) = CommonResponse.newBuilder().setCode(code)
        .apply { data?.let { setData(Any.pack(it)) } }.build()

    companion object {
        /** Starts a server and points the app's backend settings at it. */
        @JvmStatic
        fun startForApp(): BackendServer = BackendServer().start().also {
            System.setProperty("BaseFeeUrl", it.url)
            System.setProperty("PureUrl", it.url)
        }
    }
}

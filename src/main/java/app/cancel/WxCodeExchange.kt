/*
 * Talks to the login backend. Each function builds a protobuf request with the common params and
 * sends it signed through ApiFlowFactory, expecting a CommonResponse. On code 200 it parses the
 * data bytes as WxLoginResp and writes the user into UserSession.
 */
package app.cancel

import app.proto.Response
import app.proto.WxLogin
import app.adapter.ApiFlowFactory
import app.adapter.ClassTokens
import app.device.params.CommonParamsFactory
import app.device.params.RequestSigner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/** Exchanges a WeChat sign-in code with the backend for the user; callback.onPositive once signed in. */
fun UserSession.exchangeCode(scope: CoroutineScope, type: Int, code: String, callback: DialogActions) {
    val req = WxLogin.WxLoginReq.newBuilder().setCommon(CommonParamsFactory.buildParams()).setType(type).setCode(code).build()
    // Runs in the caller's scope, so the call stops if that scope is cancelled before a reply
    // arrives.
    scope.launch {
        val token = ClassTokens.of(Response.CommonResponse::class.java)
        // Network and HTTP failures end in onNegative through the catch below; a non-200 code does
        // too.
        ApiFlowFactory.create("", "", token, RequestSigner.createSignedCall("", req), token)
            .catch { callback.onNegative() }
            .collect {
                if (it.code != 200) return@collect callback.onNegative()
                val resp = WxLogin.WxLoginResp.parseFrom(it.data.value)
                // Replaces the whole user, so level, verified and the counts start again from
                // their defaults.
                update(UserSession.UserInfo(openid = resp.openid, nickname = resp.nickname, cbGold = resp.coins))
                callback.onPositive()
            }
    }
}

/** Reads the signed-in user again from the backend; [onCoins] is told the coins the server holds. */
fun UserSession.refreshUserInfo(scope: CoroutineScope = GlobalScope, onCoins: (Int) -> Unit = {}) {
    // When nobody is logged in, no request is sent and onCoins is never called.
    val openid = userInfo.value?.openid ?: return
    val req = WxLogin.UserInfoReq.newBuilder().setCommon(CommonParamsFactory.buildParams()).setOpenid(openid).build()
    scope.launch {
        val token = ClassTokens.of(Response.CommonResponse::class.java)
        // Failures are dropped silently. The default GlobalScope keeps the call running past any
        // screen's lifetime.
        ApiFlowFactory.create("", "", token, RequestSigner.createSignedCall("", req), token).catch { }.collect {
            if (it.code != 200) return@collect
            val resp = WxLogin.WxLoginResp.parseFrom(it.data.value)
            // Keeps every other field. If the user logged out in the meantime, the copy is null
            // and the session stays logged out.
            update(userInfo.value?.copy(nickname = resp.nickname, cbGold = resp.coins))
            onCoins(resp.coins)
        }
    }
}

/*
 * Receives the sign-in reply from the WeChat SDK. The intent is handed to
 * WeChatLoginManager.wxApi, which calls onResp, and the reply is posted on the shared EventChannel
 * under WeChatAuthResult's class name.
 */
package neo.android.ctscroge.tjb.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.response.WeChatAuthResult
import app.response.WeChatLoginManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import eventbus.EventBus
import eventbus.EventChannel

/** The activity WeChat answers a sign-in to: its response is posted as a [WeChatAuthResult] for WeChatLoginManager's callers. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If wxApi is not set, the intent is not handled and the activity just closes.
        WeChatLoginManager.wxApi?.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        WeChatLoginManager.wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Replies that are not auth replies still post their errCode, with code and state null.
        val auth = resp as? SendAuth.Resp
        EventBus.get(EventChannel::class.java).postEvent(WeChatAuthResult::class.java.name, WeChatAuthResult(resp.errCode, auth?.code, auth?.state), 0L)
        finish()
    }
}

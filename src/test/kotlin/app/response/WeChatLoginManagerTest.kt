package app.response

import app.cancel.DialogActions
import app.cancel.UserSession
import app.wallet.WidgetPinActivity
import backend.BackendServer
import backend.awaitMain
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeChatLoginManagerTest {
    private lateinit var server: BackendServer

    @After
    fun stop() { server.stop(); UserSession.update(null) }

    private fun answer(info: ErrorInfo): String {
        val host = Robolectric.buildActivity(WidgetPinActivity::class.java).setup().get()
        var result = ""
        WeChatLoginManager.handleLoginResponse(host, info, object : DialogActions {
            override fun onPositive() { result = "signed in" }
            override fun onNegative() { result = "failed" }
        })
        awaitMain { result != "" }
        return result
    }

    /**
     * J-G5-23: WeChat's answer (as WXEntryActivity posts it) has its code exchanged at the backend for the user.
     * (The SDK's SendAuth.Resp class cannot be loaded on the JVM: its bytecode lacks stack maps.)
     */
    @Test
    fun codeSignsIn() {
        server = startBackend().apply { wxCodes["c1"] = "o9" }
        assertEquals("signed in", answer(ErrorInfo(0, "c1", WeChatLoginManager.wxState)))
        assertEquals("o9", UserSession.getUserInfo()?.openid)
    }

    @Test
    fun usedCodeFails() {
        server = startBackend()
        assertEquals("failed", answer(ErrorInfo(0, "c1", WeChatLoginManager.wxState)))
        assertEquals(null, UserSession.getUserInfo())
    }
}

/*
 * Drives WeChat sign-in end to end. reply builds the intent WeChat would send back. answer starts
 * the app against the backend, opens the coin-task dialog on a host activity and then creates
 * WXEntryActivity with that intent. The backend's wxCodes map decides which code is accepted, and
 * stop shuts the server and signs the user out so the next test starts signed out.
 */
package neo.android.ctscroge.tjb.wxapi

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.cancel.UserSession
import app.response.WeChatLoginManager
import app.wallet.CoinRepository
import app.wallet.CoinTaskDialog
import app.wallet.WidgetPinActivity
import backend.BackendServer
import backend.awaitMain
import backend.startAppWithSettings
import backend.startBackend
import com.tencent.mm.opensdk.channel.a.b as WeChatChecksum
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    /**
     * JUnit makes one instance per test, so this runs before each test's activities subscribe to
     * the bus.
     */
    init { eventbus.freshEventBus() }

    private var server: BackendServer? = null

    @After
    fun stop() { server?.stop(); UserSession.update(null) }

    /** WeChat's reply to a sign-in, as WeChat sends it to the app's callback activity, with the SDK's checksum. */
    private fun reply(errCode: Int, code: String?): Intent {
        val content = "weixin://sendresp"
        val resp = Bundle().also { SendAuth.Resp().apply { this.errCode = errCode; this.code = code; state = WeChatLoginManager.wxState }.toBundle(it) }
        return Intent().putExtras(resp).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", Build.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WeChatChecksum.a(content, Build.SDK_INT, "com.tencent.mm"))
    }

    private fun answer(errCode: Int, code: String?): WXEntryActivity {
        // The cancelled test starts no server, so null is passed here.
        startAppWithSettings(server)
        val host = Robolectric.buildActivity(WidgetPinActivity::class.java).setup().get()
        CoinRepository.items.value = emptyList()
        CoinTaskDialog.newInstance().show(host.supportFragmentManager, "task")
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(WXEntryActivity::class.java, reply(errCode, code)).create().get()
    }

    /**
     * After start, WeChat's answer comes to its callback activity, whose WeChat API hands it on;
     * the open coin-task dialog signs in with its code at the backend.
     */
    @Test
    fun answerSignsIn() {
        // Code c1 maps to openid o9; the backend removes a code when it is used, so a second
        // sign-in with c1 would be refused.
        server = startBackend().apply { wxCodes["c1"] = "o9" }
        val entry = answer(0, "c1")
        // Sign-in goes over HTTP to the backend, so the test waits on the main looper until a user
        // has been set rather than idling once.
        awaitMain { UserSession.getUserInfo() != null }
        assertEquals("o9", UserSession.getUserInfo()?.openid)
        assertEquals("login_success", ShadowToast.getTextOfLatestToast())
        assertTrue(entry.isFinishing)
    }

    @Test
    fun cancelledAnswerSignsNoOneIn() {
        // The test treats error code -2 as the user cancelling; no code is sent and no server is
        // started.
        answer(-2, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("login_cancelled", ShadowToast.getTextOfLatestToast())
        assertNull(UserSession.getUserInfo())
    }
}

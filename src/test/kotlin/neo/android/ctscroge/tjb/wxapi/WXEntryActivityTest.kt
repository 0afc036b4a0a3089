package neo.android.ctscroge.tjb.wxapi

import android.os.Looper
import app.cancel.UserSession
import app.response.WeChatLoginManager
import app.wallet.CoinRepository
import app.wallet.CoinTaskDialog
import app.wallet.WidgetPinActivity
import backend.BackendServer
import backend.awaitMain
import backend.startBackend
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
    private var server: BackendServer? = null

    @After
    fun stop() { server?.stop(); UserSession.update(null) }

    private fun answer(errCode: Int, code: String?): WXEntryActivity {
        val host = Robolectric.buildActivity(WidgetPinActivity::class.java).setup().get()
        CoinRepository.items.value = emptyList()
        CoinTaskDialog.newInstance().show(host.supportFragmentManager, "task")
        shadowOf(Looper.getMainLooper()).idle()
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        entry.onResp(SendAuth.Resp().apply { this.errCode = errCode; this.code = code; state = WeChatLoginManager.wxState })
        return entry
    }

    /** J-G5-23: WeChat's answer comes to its callback activity; the open coin-task dialog signs in with its code at the backend. */
    @Test
    fun answerSignsIn() {
        server = startBackend().apply { wxCodes["c1"] = "o9" }
        val entry = answer(0, "c1")
        awaitMain { UserSession.getUserInfo() != null }
        assertEquals("o9", UserSession.getUserInfo()?.openid)
        assertEquals("login_success", ShadowToast.getTextOfLatestToast())
        assertTrue(entry.isFinishing)
    }

    @Test
    fun cancelledAnswerSignsNoOneIn() {
        answer(-2, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("login_cancelled", ShadowToast.getTextOfLatestToast())
        assertNull(UserSession.getUserInfo())
    }
}

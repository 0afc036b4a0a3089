/*
 * Exercises the sign-in manager's handling of auth responses and its sending of requests, against
 * a local test backend. answer() builds a wallet screen and passes the manager an auth result with
 * a DialogActions callback. It then waits on the main thread until either callback has written its
 * label. @Before installs an ad configuration with no slots, and @After stops server and clears
 * the session. Because server is lateinit, every test must assign it, or stop() throws.
 */
package app.response

import ads.config2.AdConfig
import ads.useAdConfig
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.cancel.DialogActions
import app.cancel.UserSession
import app.loading.dialog.ProgressDialogFragment2
import app.wallet.WidgetPinActivity
import backend.BackendServer
import backend.WX_APP_ID
import backend.awaitMain
import backend.startAppWithSettings
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeChatLoginManagerTest {
    /** The wallet screen loads its slots at once: no slot holds ads here. */
    @Before
    fun noAds() = useAdConfig(AdConfig(emptyMap(), null, emptyList()))

    private lateinit var server: BackendServer

    @After
    fun stop() { server.stop(); UserSession.update(null) }

    private fun answer(info: WeChatAuthResult): String {
        val host = Robolectric.buildActivity(WidgetPinActivity::class.java).setup().get()
        // result starts empty, and awaitMain waits until one of the two callbacks replaces it.
        var result = ""
        WeChatLoginManager.handleLoginResponse(host, info, object : DialogActions {
            override fun onPositive() { result = "signed in" }
            override fun onNegative() { result = "failed" }
        })
        awaitMain { result != "" }
        return result
    }

    /**
     * WeChat's answer (as WXEntryActivity posts it) has its code exchanged at the backend for the user.
     * (The SDK's SendAuth.Resp class cannot be loaded on the JVM: its bytecode lacks stack maps.)
     */
    @Test
    fun codeSignsIn() {
        // The backend maps code c1 to openid o9, so exchanging that code signs the user in as o9.
        server = startBackend().apply { wxCodes["c1"] = "o9" }
        assertEquals("signed in", answer(WeChatAuthResult(0, "c1", WeChatLoginManager.wxState)))
        assertEquals("o9", UserSession.getUserInfo()?.openid)
    }

    @Test
    fun usedCodeFails() {
        // No code is registered on this backend, so exchanging c1 fails, onNegative runs and the
        // session stays empty.
        server = startBackend()
        assertEquals("failed", answer(WeChatAuthResult(0, "c1", WeChatLoginManager.wxState)))
        assertEquals(null, UserSession.getUserInfo())
    }

    /**
     * The app's start brings the backend's remote settings; with WeChat installed, the sign-in
     * makes WeChat's API with the backend's app id and shows its loading dialog; WeChat's SDK then refuses the request
     * at its hidden (empty) scope, so nothing is sent.
     */
    @Test
    fun afterStart_signInMakesWeChatsApiWithTheBackendsAppId() {
        server = startBackend()
        // Starting the app fetches the settings from this server, and that is where the manager's
        // appId comes from.
        startAppWithSettings(server)
        val app = RuntimeEnvironment.getApplication()
        // Registers the messaging app's package with the shadow package manager, so
        // isWXAppInstalled reports true.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"; applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        val host = Robolectric.buildActivity(WidgetPinActivity::class.java).setup().get()
        WeChatLoginManager.sendWxLogin(host)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WX_APP_ID, WeChatLoginManager.appId)
        assertTrue(WeChatLoginManager.wxApi!!.isWXAppInstalled)
        assertTrue(host.supportFragmentManager.fragments.any { it is ProgressDialogFragment2 })
        // No activity was started, which means the refused request never left the app.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

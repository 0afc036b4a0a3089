/*
 * Checks how CustomWebViewClient routes a URL for each mode it is built with. A tapped link is
 * told apart from a page's own redirect by the WebView's hit test result. Depending on the mode,
 * the link is loaded in place, swallowed, or handed to another app through the package manager. An
 * SSL error always cancels the load. Loads and started activities are read back from the
 * Robolectric shadows.
 */
package app.webview

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.SslErrorHandler
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSslErrorHandler
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CustomWebViewClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "https://example.com/next"

    // A link the user tapped (not a redirect the page made by itself)
    private fun tappedLink() = WebView(app).apply {
        // An anchor hit result holding the URL is what marks the load as a tap by the user.
        shadowOf(this).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url))
    }

    @Test
    fun `mode 0 loads a tapped link in place`() {
        val web = tappedLink()
        // true means the client handled the URL itself, here by loading it into the same WebView.
        assertTrue(CustomWebViewClient(WebConstants.MODE_LOAD_IN_WEBVIEW).shouldOverrideUrlLoading(web, url))
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun `a redirect the page makes by itself loads in place whatever the mode`() {
        val web = WebView(app)
        // An unknown hit result with no extra counts as a redirect the page made by itself.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null))
        assertTrue(CustomWebViewClient(WebConstants.MODE_BLOCK).shouldOverrideUrlLoading(web, url))
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun `mode 1 swallows a tapped link`() {
        val web = tappedLink()
        assertTrue(CustomWebViewClient(WebConstants.MODE_BLOCK).shouldOverrideUrlLoading(web, url))
        // No load and no started activity: the tap is dropped.
        assertNull(shadowOf(web).lastLoadedUrl)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun `mode 2 opens a tapped link in the app that takes it, else leaves it to the page`() {
        val web = tappedLink()
        val client = CustomWebViewClient(WebConstants.MODE_OPEN_EXTERNAL)
        // No app resolves the intent yet, so the client returns false and the WebView keeps the
        // load.
        assertFalse(client.shouldOverrideUrlLoading(web, url))
        assertNull(shadowOf(app).nextStartedActivity)

        // The intent's action is a hidden string ("" here); an app that answers to it gets the link.
        val viewer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "viewer.Main" } }
        // Registers an app for that intent, so the same call now finds a handler.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("", Uri.parse(url)), viewer)
        assertTrue(client.shouldOverrideUrlLoading(web, url))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse(url), started.data)
        // The activity is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertNull(shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun `an SSL error cancels the load`() {
        // SslErrorHandler has no public constructor, so reflection builds one.
        val handler = ReflectionHelpers.callConstructor(SslErrorHandler::class.java)
        // The SslError is passed as null; the client cancels without reading it.
        CustomWebViewClient(0).onReceivedSslError(WebView(app), handler, null)
        val shadow = Shadow.extract<ShadowSslErrorHandler>(handler)
        assertTrue(shadow.wasCancelCalled())
        assertFalse(shadow.wasProceedCalled())
    }
}

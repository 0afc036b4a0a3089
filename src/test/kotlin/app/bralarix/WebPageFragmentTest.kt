/*
 * Tests WebPageFragment, which puts a WebView in its webContainer and exposes a WebUserInfoBridge
 * to the page. The first test reads the bridge's JSON answer, built from MembershipState. The
 * second checks that interfaces added after creation reach the same WebView, and that pausing and
 * destroying the host activity pause and destroy it. MembershipState is reset after each test.
 */
package app.bralarix

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import membership.MembershipState
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageFragmentTest {
    @After
    fun clear() = MembershipState.update("", 0L)

    @Test
    fun `the H5 page gets the user-info bridge, whose getUserInfo answers JSON`() {
        MembershipState.update("", 42L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebPageFragment()
        // commitNow runs the transaction at once, so the fragment's view and its WebView exist on
        // the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The WebView is the container's first child, added in code.
        val web = fragment.binding.webContainer.getChildAt(0) as WebView
        assertEquals("", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("") as WebUserInfoBridge

        // Both JSON keys are the same hidden string (""), so the second value (the resource) replaces the member id.
        val json = JSONObject(bridge.getUserInfo())
        assertEquals(listOf(""), json.keys().asSequence().toList())
        assertEquals("web_user_info_value", json.getString(""))
    }

    @Test
    fun `JS objects added later reach the page, and the web view follows the fragment's life cycle`() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = WebPageFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val web = fragment.binding.webContainer.getChildAt(0) as WebView

        val later = WebUserInfoBridge()
        // addJsInterface after setup must hand the object to the WebView that already exists.
        fragment.addJsInterface("later", later)
        // Comparing by identity checks that it is the very object passed in.
        assertTrue(shadowOf(web).getJavascriptInterface("later") === later)

        // Pausing the activity pauses the fragment, which must pass onPause to the WebView.
        controller.pause()
        assertTrue(shadowOf(web).wasOnPauseCalled())
        // Destroying the activity must also destroy the WebView.
        controller.destroy()
        assertTrue(shadowOf(web).wasDestroyCalled())
    }
}

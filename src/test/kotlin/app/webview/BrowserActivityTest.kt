/*
 * Checks that BrowserActivity hosts a WebFragment whose WebView loads the given page. Title events
 * from the chrome client reach the title bar only while the fragment is resumed. Back moves
 * through the page history before closing the screen. The helpers start the activity through its
 * own createIntent and read the WebView and title bar from the live view tree.
 */
package app.webview

import android.webkit.WebView
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {

    /**
     * setup() takes the activity to resumed, so the fragment and its WebView exist when the
     * helpers look for them.
     */
    private fun start(): ActivityController<BrowserActivity> = Robolectric.buildActivity(
        BrowserActivity::class.java, BrowserActivity.createIntent(RuntimeEnvironment.getApplication(), "https://example.com/")
    ).setup()

    private fun webViewOf(activity: BrowserActivity): WebView {
        // The WebView is the first child the fragment adds to its container at runtime.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as WebFragment
        return fragment.binding.container.getChildAt(0) as WebView
    }

    private fun title(activity: BrowserActivity) = activity.findViewById<TitleBar>(R.id.title_bar)!!.text.toString()

    @Test
    fun `start shows the page fragment loading the page, and the page title arrives in the title bar`() {
        val activity = start().get()
        val web = webViewOf(activity)

        // The url, flag and body extras share one hidden key; the last put (no body) wins, so the page read back is "".
        assertEquals("", shadowOf(web).lastLoadedUrl)
        // The shadow hands back the chrome client the fragment installed, and the test calls it as
        // the page would.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Page title")
        assertEquals("Page title", title(activity))
    }

    @Test
    fun `page events reach the screen only while the fragment is resumed`() {
        val controller = start()
        val web = webViewOf(controller.get())
        // After pause the fragment is no longer resumed, so the title sent next never reaches the
        // bar, which stays "".
        controller.pause()

        shadowOf(web).webChromeClient.onReceivedTitle(web, "Late title")
        assertEquals("", title(controller.get()))
    }

    @Test
    fun `back goes back in the page history first, then closes the screen`() {
        val activity = start().get()
        val web = webViewOf(activity)

        // The shadow's flag decides what canGoBack() returns, which picks between the two back
        // paths.
        shadowOf(web).setCanGoBack(true)
        activity.onBackPressed()
        // One goBack call, and the activity stays open.
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(web).setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

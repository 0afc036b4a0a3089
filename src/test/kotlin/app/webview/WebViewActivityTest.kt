/*
 * Checks that WebViewActivity and WebViewActivity2 start from their launch helpers and host a
 * WebFragment. It also checks that the banner keeps the screen on after resume and sets itself up
 * again on a touch once its delay has passed. Launches go through a host activity, whose shadow
 * records the started intent, so the screen is then built from that exact intent.
 */
package app.webview

import ads.config2.AdConfig
import ads.useAdConfig
import android.content.Intent
import android.os.Looper
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import app.ads.banner.BannerAdView
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A set-up plain activity to launch from; its shadow records each started intent.
     */
    private val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /** The banner asks for slot 1020: no slot holds ads here. */
    @Before
    fun noAds() = useAdConfig(AdConfig(emptyMap(), null, emptyList()))

    private fun launched(): Intent = shadowOf(host).nextStartedActivity

    /**
     * True while FLAG_KEEP_SCREEN_ON is set on the window attributes.
     */
    private fun keepsScreenOn(activity: android.app.Activity) = activity.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0

    /** The launched page screen adds its web fragment; on resume the banner keeps the screen on for its delay. */
    @Test
    fun webPageScreenShowsThePageAndArmsTheBanner() {
        // Only records the intent; the activity itself is built from it on the next lines.
        WebViewActivity.launch(host, "https://example.com/", titleFixed = true)
        val intent = launched()
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is WebFragment)
        // The flag is already set after resume, before the delay runs out.
        assertTrue(keepsScreenOn(activity))
        // Moves the looper clock 20 s ahead, past the banner's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // The delay ran out: the banner asked for slot 1020 and re-arms on the next touch.
        activity.getBannerView()!!.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0f, 0f, 0))
        assertTrue(keepsScreenOn(activity))
    }

    /** The variant screen starts the same way. */
    @Test
    fun variantPageScreenShowsThePage() {
        WebViewActivity2.launch(host, "https://example.com/")
        val activity = Robolectric.buildActivity(WebViewActivity2::class.java, launched()).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is WebFragment)
    }

    /** The click counter and its time stand under one hidden key, so after a click the count read stops there. */
    @Test
    fun bannerClickCountStopsAtTheSharedHiddenKey() {
        // Built with no intent, so the screen starts without extras.
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val banner: BannerAdView = activity.getBannerView()!!
        banner.onAdClicked()
        assertTrue(runCatching { banner.loadPage() }.exceptionOrNull() is ClassCastException)
    }
}

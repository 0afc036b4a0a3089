/*
 * Covers the launch flow: LaunchProgressController's fake progress, LaunchHelper's availability
 * and shown flag, ReferrerHelper's manufacturer lookup and relaunch intent, and SplashViewModel's
 * ad gating. Progress is recorded through a ProgressCallback that appends each reported value.
 * Virtual time is moved forward with idleFor, so the controller's timers fire without real
 * waiting.
 */
package app.launch

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.device.DeviceInfo
import app.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's paused main looper runs posted work only when idled, so each test decides
     * exactly how much time passes.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    private fun controller(values: MutableList<Int>) = LaunchProgressController(app, object : ProgressCallback {
        override fun onProgress(progress: Int, repeatTimes: Int) { values.add(progress) }
    })

    /** The fake progress climbs one step at a time to its cap (rising to 98), and finishing takes it to 100. */
    @Test
    fun progressClimbsToTheCapThenFinishes() {
        val values = mutableListOf<Int>()
        val progress = controller(values)
        progress.startProgress(true)
        // Thirty virtual seconds lets the climb reach its cap. A last value of 98 shows it does
        // not go past the cap on its own.
        looper.idleFor(Duration.ofSeconds(30))
        assertEquals(98, values.last())
        progress.finishProgress()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(100, values.last())
        // distinct() keeps first occurrences in order, so matching 0..100 means every step was
        // reported once, rising, with none skipped.
        assertEquals((0..100).toList(), values.distinct())
        progress.onDestroy()
    }

    @Test
    fun withoutProgressTheTimeoutReportsTheEnd() {
        val values = mutableListOf<Int>()
        controller(values).startProgress(false)
        // With progress off, nothing is reported before 9999 ms. One more millisecond reaches the
        // 10-second timeout, which reports a single 100.
        looper.idleFor(Duration.ofMillis(9999))
        assertTrue(values.isEmpty())
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf(100), values)
    }

    /** Availability follows the device check; the shown flag is stored. */
    @Test
    fun launchAvailabilityAndShownFlag() {
        assertEquals(DeviceInfo.isSupported(), LaunchHelper.isLaunchAvailable())
        LaunchHelper.markLaunchShown()
        assertTrue(AppPreferences.get().getBoolean(LaunchHelper.tag, false))
    }

    /** The manufacturer's store host (hidden names) and the relaunch intent. */
    @Test
    fun manufacturerReferrerAndRelaunch() {
        ShadowBuild.setManufacturer("Acme")
        // An unknown manufacturer has no store brand, so the lookup is null and the store URI is
        // not taken as that manufacturer's referrer.
        assertNull(ReferrerHelper.getManufacturerBrand())
        assertFalse(ReferrerHelper.isReferrerFromManufacturer(Uri.parse("https://store.example")))
        ShadowBuild.setManufacturer("")
        assertEquals("", ReferrerHelper.getManufacturerBrand())

        ReferrerHelper.startLaunchIntent(app, "widget")
        val intent = shadowOf(app).nextStartedActivity
        // The relaunch intent uses the package name as its action and carries the source "widget"
        // as an extra. It sets NEW_TASK, which Android requires to start an activity from a
        // non-activity context such as the application.
        assertEquals(app.packageName, intent.action)
        assertEquals("widget", intent.getStringExtra(""))
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    /** Splash and resume ads need the network, no banner hold and no ad-off; offline, the remote switch decides. */
    @Test
    fun splashAdGating() {
        val model = SplashViewModel(app)
        // The argument decides the resume ad directly, and the splash ad is refused when it is
        // false.
        assertTrue(model.canShowResumeAd(true))
        assertFalse(model.canShowResumeAd(false))
        assertFalse(model.shouldShowSplashAd(false))
        assertTrue(model.shouldShowSplashAd(true))
        // Once the ads-disabled flag is stored, the resume ad is refused even when the argument
        // allows it.
        AppPreferences.get().putBoolean(reward.dialog.AdsDisabledChecker.KEY_DISABLED, true)
        assertFalse(model.canShowResumeAd(true))

        // With no active network, the splash decision falls to the channel switch, which still
        // allows it here.
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertTrue(model.shouldShowSplashAd(true)) // the given channel (hidden name) is this build's empty one
    }
}

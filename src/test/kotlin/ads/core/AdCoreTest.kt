/*
 * Tests the ads.core building blocks under Robolectric. They cover the Kuaishou provider factory's
 * lazy SDK start and how it maps type codes to ad kinds, the activity tracker's foreground time,
 * the callback parameter check, the registry, the parallel collector and the timeout handler. The
 * timeout tests move the main looper's paused clock with idleFor, so the 7000 ms timer fires only
 * when a test advances it. The tracker tests use real sleeps because its durations follow the wall
 * clock.
 */
package ads.core

import ads.loader.AdTimeoutHandler
import ads.loader.ParallelAdCollector
import ads.error.ApiError9003
import android.os.Looper
import app.ad.kuaishou.AdProviderFactory
import android.app.Activity
import app.ad.kuaishou.FeedAdHolder
import app.ad.kuaishou.FullScreenVideoAdHolder
import app.config.PlatformConfig
import app.context.AdConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdCoreTest {

    /** A loader starts its SDK only while ads are on, then once; the type code picks the kind of ad. */
    @Test
    fun loaderLifecycle_andTheAdKindOfEachCode() {
        val loader = AdProviderFactory()
        val context = RuntimeEnvironment.getApplication()
        // With ads off, load only prepares the loader. The second load, after ads are enabled, is
        // the one that starts the SDK, so the order of these calls matters.
        AdConfigHolder.instance.config.isEnabled = false
        loader.load(context)
        assertTrue(loader.isPrepared)
        assertFalse(loader.isInitialized)
        AdConfigHolder.instance.config.isEnabled = true
        loader.load(context)
        assertTrue(loader.isInitialized)

        // Each call targets platform 5 with the given type code. A code with no kind, such as 700,
        // gives null instead of throwing.
        fun kind(code: Int) = loader.createAd(AdInfo(5, code, PlatformConfig(5, "ks-app"), "1"))
        assertTrue(kind(100) is FullScreenVideoAdHolder)
        assertTrue(kind(200) is FeedAdHolder)
        assertNull(kind(700))
    }

    /** The app-wide tracker follows the started activity, adds up its time in front, and forgets it on destroy. */
    @Test
    fun foregroundTracking() {
        // The shared instance follows the application's activities, so building an activity
        // updates it without any explicit calls.
        val tracker = ActivityLifecycleTracker.instance
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(controller.get(), tracker.currentActivity)
        val before = tracker.foregroundDuration
        // The 20 ms sleep between start and stop must add at least 20 ms.
        Thread.sleep(20)
        controller.pause().stop()
        assertTrue(tracker.foregroundDuration >= before + 20)
        controller.destroy()
        assertNull(tracker.currentActivity)

        // A opens B and then finishes: B stays the current activity, and each one's time in front counts once.
        val own = ActivityLifecycleTracker()
        val (a, b) = List(2) { Robolectric.buildActivity(Activity::class.java).get() }
        own.onActivityStarted(a)
        Thread.sleep(100)
        own.onActivityStarted(b)
        Thread.sleep(100)
        own.onActivityStopped(a)
        own.onActivityDestroyed(a)
        assertSame(b, own.currentActivity)
        Thread.sleep(100)
        own.onActivityStopped(b)
        assertTrue(own.foregroundDuration.toString(), own.foregroundDuration >= 400)
    }

    /** An ad callback without its uuid, ad id or request id is refused. */
    @Test
    fun adParamCheck() {
        // The call with all nine values passes. Reflection then passes null for the sixth value
        // without the Kotlin type check at the call site, and the NullPointerException comes back
        // wrapped in InvocationTargetException.
        AdParamValidator.validateParams("", "", "u", "", "", "a", "", "", "r")
        val check = AdParamValidator::class.java.methods.first { it.name == "validateParams" }
        val error = assertThrows(java.lang.reflect.InvocationTargetException::class.java) {
            check.invoke(null, "", "", "u", "", "", null, "", "", "r")
        }
        assertTrue(error.cause is NullPointerException)
    }

    @Test
    fun registry_keepsTheFirstLoaderOfAPlatform() {
        val first = AdProviderFactory()
        AdRegistry.registerAdWorkshop(77, first)
        // A second registration for platform 77 is ignored and does not replace the first.
        AdRegistry.registerAdWorkshop(77, AdProviderFactory())
        assertSame(first, AdRegistry.getAdWorkshop(77))
    }

    @Test
    fun parallelCollector_reportsFailure8001_whenEverySourceFails() {
        var got: AdInstance? = null
        // The expected count of 2 makes the collector wait for both sources. After the second
        // failure it reports one FailedAdInstance coded -8001, not the sources' -9003.
        val collector = ParallelAdCollector({ got = it }, 2)
        collector.onAdLoaded(FailedAdInstance(ApiError9003()))
        assertEquals(null, got)
        collector.onAdLoaded(FailedAdInstance(ApiError9003()))
        assertEquals(-8001, (got as FailedAdInstance).adError.errorCode)
    }

    @Test
    fun timeoutHandler_timesOut_andDropsALateAd() {
        val calls = mutableListOf<String>()
        // The timer starts when the handler is built. Idling 7 s fires onTimeout, and the ad that
        // arrives afterwards is dropped, so deliverAd never runs.
        val handler = object : AdTimeoutHandler(7000) {
            override fun onTimeout() { calls += "timeout" }
            override fun deliverAd(adFlyweight: AdInstance) { calls += "ad" }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        handler.onAdLoaded(NullAdInstance())
        assertEquals(listOf("timeout"), calls)
    }

    @Test
    fun timeoutHandler_deliversAnAdBeforeTheTimeout() {
        val calls = mutableListOf<String>()
        val handler = object : AdTimeoutHandler(7000) {
            override fun onTimeout() { calls += "timeout" }
            override fun deliverAd(adFlyweight: AdInstance) { calls += "ad" }
        }
        // An ad that arrives before the deadline is delivered. Moving 8 s past the deadline must
        // not fire the timeout as well.
        handler.onAdLoaded(NullAdInstance())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertTrue(calls == listOf("ad"))
    }
}

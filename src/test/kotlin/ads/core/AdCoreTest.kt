package ads.core

import ads.loader.AdTimeoutHandler
import ads.loader.ParallelAdCollector
import ads.error.ApiError9003
import android.os.Looper
import app.ad.kuaishou.AdProviderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdCoreTest {

    @Test
    fun registry_keepsTheFirstLoaderOfAPlatform() {
        val first = AdProviderFactory()
        AdRegistry.registerAdWorkshop(77, first)
        AdRegistry.registerAdWorkshop(77, AdProviderFactory())
        assertSame(first, AdRegistry.getAdWorkshop(77))
    }

    @Test
    fun parallelCollector_reportsFailure8001_whenEverySourceFails() {
        var got: AdInstance? = null
        val collector = ParallelAdCollector({ got = it }, 2)
        collector.onAdLoaded(FailedAdInstance(ApiError9003()))
        assertEquals(null, got)
        collector.onAdLoaded(FailedAdInstance(ApiError9003()))
        assertEquals(-8001, (got as FailedAdInstance).adError.errorCode)
    }

    @Test
    fun timeoutHandler_timesOut_andDropsALateAd() {
        val calls = mutableListOf<String>()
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
        handler.onAdLoaded(NullAdInstance())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertTrue(calls == listOf("ad"))
    }
}

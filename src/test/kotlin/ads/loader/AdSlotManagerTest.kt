package ads.loader

import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot2
import ads.config2.ParallelConfig
import ads.core.AdEventListener
import ads.core.AdFlyweightBase
import ads.core.AdInstance
import ads.core.registerAdPlatforms
import ads.error.ApiError
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.context.AdManager
import com.kwad.sdk.api.KsAdSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdSlotManagerTest {

    @Before
    fun setUp() {
        registerAdPlatforms()
        // Slot 1020: two Kuaishou native (400) ads bidding 3 and 7; no other slot has ads.
        AdManager.adConfig = AdConfig(
            mapOf(5 to "ks-app"), null,
            listOf(AdSlot2(1020, "", 1, 0, null,
                ParallelConfig(2, 0, listOf(AdModel(5, "11", "400", 0, 1), AdModel(5, "22", "400", 0, 1))), null))
        )
        KsAdSDK.ecpmByPosId[11L] = 3
        KsAdSDK.ecpmByPosId[22L] = 7
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private class Result : AdLoadCallback {
        var ad: AdInstance? = null
        var failed = false
        override fun onAdLoaded(adFlyweight: AdInstance) { ad = adFlyweight }
        override fun onAdLoadFailed() { failed = true }
    }

    @Test
    fun loadAd_deliversTheHighestPricedAd_andShowingItRunsShownClickAndTheBidReport() {
        val result = Result()
        AdSlotManager.instance.loadAd(1020, callback = result)
        waitFor { result.ad != null || result.failed }

        val ad = result.ad as AdFlyweightBase
        assertEquals(700, ad.price)
        assertEquals("22", ad.adInfo.platformAdId)
        assertTrue(KsAdSDK.isInitialized())

        val events = mutableListOf<String>()
        var bid: List<Any>? = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show(activity, FrameLayout(activity), object : AdEventListener {
            override fun onAdShown() { events += "shown" }
            override fun onAdShowError(error: ApiError) { events += "error" }
            override fun onAdClicked() { events += "clicked" }
            override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                events += "closed"; bid = listOf(slotId, platformId, adId, price)
            }
        })
        waitFor { "closed" in events }

        assertEquals(listOf("shown", "clicked", "closed"), events)
        assertEquals(listOf(1020, 5, "22", 700L), bid)
    }

    @Test
    fun loadAd_ofASlotWithoutAds_callsTheFailureCallback() {
        val result = Result()
        AdSlotManager.getInstanceLazy().loadAd(1030, callback = result)
        waitFor { result.failed }
        assertTrue(result.failed)
    }
}

/*
 * Checks the ad platform registered as 1001 end to end under Robolectric: SDK start-up, the reward
 * video, the express banner, feed ads and a slot with an empty code id. setUp installs a fresh
 * config through useAdConfig and sets the ecpm the test TTAdSdk reports for the reward code. Each
 * test then loads through loadSlot or the platform's loader and shows the ad with showRecording.
 * Idling the main looper runs what the loads left queued.
 */
package ad.express

import ads.loadSlot
import ads.showRecording
import ads.useAdConfig
import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot
import ads.config2.ParallelConfig
import ads.core.AdFlyweightBase
import ads.core.AdInfo
import ads.core.AdStateListener
import ads.error.ApiError
import app.config.PlatformConfig
import ads.core.AdRegistry
import ads.core.RewardAd
import ads.core.RewardVerifyCallback
import android.os.Looper
import app.util.AppContextHolder
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PangleAdsTest {

    @Before
    fun setUp() {
        // GroMore (1001): slot 1022 a reward video (300), slot 1024 an express banner (400), slot 1030 an ad without code id,
        // slots 1026 and 1027 the reward (200) and banner (500) codes.
        useAdConfig(AdConfig(
            mapOf(1001 to "csj-app"), null,
            listOf(slot(1022, AdModel(1001, "csj-reward", "300", 0, 1)), slot(1024, AdModel(1001, "csj-banner", "400", 0, 1)),
                slot(1030, AdModel(1001, "", "300", 0, 1)),
                slot(1026, AdModel(1001, "csj-reward", "200", 0, 1)), slot(1027, AdModel(1001, "csj-banner", "500", 0, 1)))
        ))
        // This is set before any load so that the reward ads built from csj-reward read it; the
        // reward test then expects a price of 500.
        TTAdSdk.ecpmByCodeId["csj-reward"] = "5"
    }

    /**
     * Each test slot has one parallel group holding only the given ad model, so the slot's load
     * succeeds or fails with that ad alone.
     */
    private fun slot(id: Int, ad: AdModel) = AdSlot(id, "", 1, 0, null, ParallelConfig(1, 0, listOf(ad)), null)

    @Test
    fun pangleLoader_startsTheSdkWithThePlatformAppId() {
        AdRegistry.getAdWorkshop(1001)!!.load(AppContextHolder.get())
        // Idling runs what load left queued on the main looper before initialized is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, PangleAdapter.initialized)
        assertEquals("csj-app", PangleAdapter().buildAdConfig().appId)
    }

    @Test
    fun rewardAd_loadsThroughTheRegisteredLoader_andShowingItRunsShownClickRewardAndClose() {
        val ad = loadSlot(1022).ad as AdFlyweightBase
        assertTrue(ad is PangleRewardAdapter)
        assertEquals(500, ad.price)

        val events = mutableListOf<String>()
        (ad as RewardAd).setRewardVerifyCallback(object : RewardVerifyCallback {
            override fun onRewardVerified() { events += "reward" }
        })
        // showRecording returns only after the bid report, which it records as closed, so the
        // events list is complete here.
        val bid = showRecording(ad, events)

        assertEquals(listOf("shown", "clicked", "reward", "closed"), events)
        // The expected values are slot, platform, ad id and price, in the order showRecording
        // collects them from the bid report.
        assertEquals(listOf(1022, 1, "csj-reward", 500L), bid)
    }

    @Test
    fun expressBanner_reportsLoadOnRender_andShowsIntoTheContainerUntilDisliked() {
        val ad = loadSlot(1024).ad as AdFlyweightBase
        assertTrue(ad is ExpressBannerAd)

        val events = mutableListOf<String>()
        showRecording(ad, events)
        assertEquals(listOf("shown", "clicked", "closed"), events)
    }

    /** The reward (200) and banner (500) codes make the reward video and the express banner. */
    @Test
    fun rewardAndBannerCodes_makeTheRewardVideoAndTheExpressBanner() {
        assertTrue(loadSlot(1026).ad is PangleRewardAdapter)
        assertTrue(loadSlot(1027).ad is ExpressBannerAd)
    }

    /** The feed ad (the loader's video ad) reports its load once rendered and closes on dislike; a self-render feed ad fails its load. */
    @Test
    fun feedAd_loadsOnRenderAndClosesOnDislike_aSelfRenderOneFails() {
        val loader = AdRegistry.getAdWorkshop(1001)!!.apply { load(AppContextHolder.get()) }
        shadowOf(Looper.getMainLooper()).idle()
        fun feed(codeId: String): Pair<AdFlyweightBase, List<String>> {
            // The ad is made straight through the loader, so slot 1028 needs no entry in the
            // config and the slot manager is not involved.
            val ad = loader.createVideoAd(AdInfo(1028, 600, PlatformConfig(1001, "csj-app"), codeId)) as AdFlyweightBase
            val states = mutableListOf<String>()
            ad.addLoadCallback(object : AdStateListener {
                override fun onAdError(error: ApiError) { states += "failed" }
                override fun onAdLoaded() { states += "loaded" }
            })
            // The load may finish later on the main looper, so idling first makes the states list
            // final before it is returned.
            ad.load()
            shadowOf(Looper.getMainLooper()).idle()
            return ad to states
        }
        val (ad, states) = feed("csj-feed")
        assertEquals(listOf("loaded"), states)
        val events = mutableListOf<String>()
        showRecording(ad, events)
        assertEquals(listOf("shown", "clicked", "closed"), events)

        // Added only after the first feed ad has loaded, so csj-feed is unaffected and only
        // csj-self is treated as self-render.
        TTAdSdk.selfRenderCodeIds += "csj-self"
        assertEquals(listOf("failed"), feed("csj-self").second)
    }

    @Test
    fun adWithoutCodeId_failsTheSlotLoad() {
        // Slot 1030's model has an empty code id, and its load reports a failure instead of an ad.
        assertTrue(loadSlot(1030).failed)
    }
}

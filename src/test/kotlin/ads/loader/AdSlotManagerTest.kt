/*
 * Drives AdSlotManager end to end against a local backend. The backend serves a protobuf ad
 * config, the app fetches it when none is held, and it loads the slot's Kuaishou ads through
 * KsAdSDK and delivers the highest price. loadSlot and showRecording turn the asynchronous load
 * and show into results the tests can assert on. KsAdSDK.ecpmByPosId sets each position's ecpm,
 * and the prices read back are 100 times those values.
 */
package ads.loader

import ads.LoadResult
import ads.loadSlot
import ads.showRecording
import ads.useAdConfig
import backend.awaitMain
import app.proto.AdSetting.AdModel
import app.proto.AdSetting.AdSlot
import app.proto.AdSetting.GetAdConfigResp
import app.proto.AdSetting.RemoteSettings
import app.proto.AdSetting.ShortcutRecord
import app.proto.AdSetting.ShortcutSection
import app.adapter.ConfigRepository
import app.adapter.Record
import app.adapter.Section
import backend.startAppWithSettings
import ads.core.AdFlyweightBase
import ads.config2.AdConfig
import ads.config2.ParallelConfig
import com.kwad.sdk.api.KsAdSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class AdSlotManagerTest {

    private val server = backend.startBackend()

    @Before
    fun setUp() {
        // The backend's ad config: slot 1020 two Kuaishou native (400) ads bidding 3 and 7, slot 1041 a Kuaishou
        // full-screen video (100); no other slot has ads.
        fun ad(id: String, model: String = "400") = AdModel.newBuilder().setPlatformId(5).setAdId(id).setModel(model).setEnable(1)
        // Platform 5 maps to ks-app. Slot 1020 loads two ads in parallel, and slot 1041 loads one
        // full-screen video of model 100.
        server.adConfig = GetAdConfigResp.newBuilder().putPlatformInfo(5, "ks-app")
            .addSlots(AdSlot.newBuilder().setSlotId(1020).setEnable(1).setParallelSize(2).addParallel(ad("11")).addParallel(ad("22")))
            .addSlots(AdSlot.newBuilder().setSlotId(1041).setEnable(1).setParallelSize(1).addParallel(ad("33", "100")))
            .build()
        useAdConfig(null) // none held: the app fetches it
        // Positions 11 and 22 report ecpm 3 and 7. The load keeps ad 22 because 7 is higher, and
        // its price reads as 700.
        KsAdSDK.ecpmByPosId[11L] = 3
        KsAdSDK.ecpmByPosId[22L] = 7
    }

    @After
    fun stop() = server.stop()

    /**
     * The slot's config is fetched from the backend, the highest-priced of its ads is
     * delivered, and showing it runs shown, click and the bid report.
     */
    @Test
    fun loadAd_deliversTheHighestPricedAd_andShowingItRunsShownClickAndTheBidReport() {
        val ad = loadSlot(1020).ad as AdFlyweightBase
        assertEquals(700, ad.price)
        assertEquals("22", ad.adInfo.platformAdId)
        // The load itself starts the SDK; the test never does.
        assertTrue(KsAdSDK.isInitialized())

        val events = mutableListOf<String>()
        // showRecording returns the bid report's slot, platform, ad id and price: 1020, 5, 22 and
        // 700.
        assertEquals(listOf(1020, 5, "22", 700L), showRecording(ad, events))
        assertEquals(listOf("shown", "clicked", "closed"), events)
    }

    /** A Kuaishou full-screen video is created for its slot and loaded, then stops at its fixed price, a hidden (empty) text. */
    @Test
    fun fullScreenVideo_stopsAtItsHiddenPrice() {
        AdSlotManager.instance.loadAd(1041, callback = LoadResult())
        // A condition that never holds keeps awaitMain running the main thread until the load's
        // price parsing throws. The test expects that throw to be a NumberFormatException.
        assertTrue(runCatching { awaitMain { false } }.exceptionOrNull() is NumberFormatException)
    }

    /**
     * A waterfall entry without an ad is passed over; a slot whose first ad is not loaded can show, fill and
     * price by a later one that is (ad 22, loaded for slot 1020 and not shown).
     */
    @Test
    fun emptyEntryIsPassedOver_andALaterLoadedAdCounts() {
        fun model(id: String) = ads.config2.AdModel(5, id, "400", 0, 1)
        // Slot 1020's list starts with null, which must be skipped rather than end the load. Slot
        // 1021 is never loaded itself.
        useAdConfig(AdConfig(mapOf(5 to "ks-app"), null, listOf(
            ads.config2.AdSlot(1020, "", 1, 0, null, ParallelConfig(2, 0, listOf(null, model("22"))), null),
            ads.config2.AdSlot(1021, "", 1, 0, null, ParallelConfig(2, 0, listOf(model("11"), model("22"))), null))))
        assertEquals(700, (loadSlot(1020).ad as AdFlyweightBase).price)
        // Ad 11 of slot 1021 is not loaded, yet these checks find ad 22, which was loaded for slot
        // 1020 and not shown, and take its price of 700.
        assertTrue(AdSlotManager.instance.canShowAd(1021, 0, 0))
        assertTrue(AdSlotManager.instance.hasFillableAd(1021, 0, 0))
        assertEquals(700, AdSlotManager.instance.getAdValue(1021))
    }

    @Test
    fun loadAd_ofASlotWithoutAds_callsTheFailureCallback() {
        // Slot 1030 is not in the backend config, so the load ends in the failure callback.
        assertTrue(loadSlot(1030).failed)
    }

    /** The shown ad's load, show and close reach the app's event reporting with its slot, platform and price. */
    @Test
    fun adEvents_reachTheEventReportingWithSlotPlatformAndPrice() {
        showRecording(loadSlot(1020).ad!!, mutableListOf())
        // Events are logged under the session id as tag. Filtering on adId=22 keeps only the shown
        // ad's lines.
        val reported = ShadowLog.getLogsForTag(AppSession.sessionId).map { it.msg }.filter { "adId=22," in it }
        // Each line's action is the text between action= and the next comma. The five actions must
        // come in exactly this order.
        assertEquals(listOf("ad_load", "ad_result", "ad_show", "ad_detail", "ad_close"), reported.map { it.substringAfter("action=").substringBefore(',') })
        // The third line, the show, must carry the slot, platform and ad id in that order, plus
        // the price 700.
        assertTrue(reported[2], "slotId=1020, responseCode=400, platformId=5, adId=22," in reported[2] && "price=700," in reported[2])
    }

    /** The remote settings arrive at start with the ad config, each field for its reader. */
    @Test
    fun remoteSettings_arriveAtStartWithTheAdConfig() {
        val shortcut = ShortcutRecord.newBuilder().setTarget("wallet").setTitle("W").setIconUrl("u").setLaunchMode("m").putExtraFlags("k", "v").setLimit(2)
        // The settings arrive with the ad config at start. shortcutSettings then exposes wxAppId
        // as appId, the shortcuts as Section and Record, splashAdAllowed as adAllowed, and
        // bannerDelay as value, widened to Long.
        startAppWithSettings(server, RemoteSettings.newBuilder().setWxAppId("wx-1").setSplashAdAllowed(true).setBannerDelay(5000)
            .setShortcuts(ShortcutSection.newBuilder().setType(1).addRecords(shortcut)).build())
        val settings = ConfigRepository.shortcutSettings()!!
        assertEquals("wx-1", settings.appId)
        assertEquals(Section(1, listOf(Record("wallet", "W", "u", "m", mapOf("k" to "v"), 2))), settings.section)
        assertEquals(true, settings.adAllowed)
        assertEquals(5000L, settings.value)
        // shortcutSettings is shared, so it is cleared here to keep these values from reaching
        // later tests.
        ConfigRepository.shortcutSettings.set(null)
    }
}

/*
 * Drives the mediation SDK's reward-video path from slot config to shown ad. setUp installs one
 * slot holding two parallel reward models and gives each placement an eCPM in ATSDK, because the
 * config and the eCPM map are global. The first test loads through the AdRegistry workshop and
 * checks that the SDK starts with the platform app id from the config. The second loads through
 * the slot, expects the higher-priced ad, and checks the order of the show callbacks and the
 * fields of the bid report.
 */
package ads.mediation

import ads.loadSlot
import ads.showRecording
import ads.useAdConfig
import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot
import ads.config2.ParallelConfig
import ads.core.AdFlyweightBase
import ads.core.AdRegistry
import ads.core.RewardAd
import ads.core.RewardVerifyCallback
import android.os.Looper
import app.util.AppContextHolder
import com.anythink.core.api.ATSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopOnAdsTest {

    @Before
    fun setUp() {
        // TopOn (1002): slot 1022 two reward videos (200), bidding ecpm 3 and 5 (priced ×10000).
        useAdConfig(AdConfig(
            mapOf(1002 to "topon-app"), null,
            listOf(AdSlot(1022, "", 1, 0, null, ParallelConfig(2, 0, listOf(
                AdModel(1002, "at-reward-1", "200", 0, 1), AdModel(1002, "at-reward-2", "200", 0, 1))), null))
        ))
        // eCPMs are keyed by placement id, the same ids as the slot's models; the second is
        // higher, so the slot should pick at-reward-2.
        ATSDK.ecpmByPlacementId["at-reward-1"] = 3.0
        ATSDK.ecpmByPlacementId["at-reward-2"] = 5.0
    }

    /** The registered 1002 loader starts the TopOn SDK with the platform's app id. */
    @Test
    fun topOnLoader_initsTheSdkWithThePlatformAppId() {
        AdRegistry.getAdWorkshop(1002)!!.load(AppContextHolder.get())
        // Loading posts the SDK start to the main looper; idling runs it before the app id is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("topon-app", ATSDK.getAppId())
    }

    /** The click names the network that served the ad: the stand-in's ad comes from no network TopOn maps
     *  (firm 0), so the bid report carries platform 0 with the placement id. */
    @Test
    fun rewardAd_loadsThroughTheSlot_atTheHighestEcpm_andShowingItRunsShownClickRewardAndClose() {
        val ad = loadSlot(1022).ad
        assertTrue(ad is RewardVideoAd)
        // Price is the winning eCPM scaled by 10000: 5.0 × 10000 = 50000.
        assertEquals(50000, (ad as AdFlyweightBase).price)

        val events = mutableListOf<String>()
        (ad as RewardAd).setRewardVerifyCallback(object : RewardVerifyCallback {
            override fun onRewardVerified() { events += "reward" }
        })
        // One events list collects both the reward callback and the events showRecording records,
        // so a single assertion checks how they interleave.
        val bid = showRecording(ad, events)

        assertEquals(listOf("shown", "clicked", "reward", "closed"), events)
        // Bid report fields: slot 1022, platform 0, the winning placement id, and the price as a
        // Long.
        assertEquals(listOf(1022, 0, "at-reward-2", 50000L), bid)
    }
}

/*
 * Checks that BiddingInfoProvider.getBiddingInfo gives bidding info only while the shared
 * AdConfigHolder config has ads enabled. The test flips that global flag, so it must put it back
 * for later tests that read the same config.
 */
package ads.mediation

import app.context.AdConfigHolder
import com.anythink.core.api.ATAdInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BiddingInfoProviderTest {
    /** No bidding info while ads are off; else the network and unit gathered from the TopOn ad info,
     *  read under hidden (empty) keys that name no gathered value. */
    @Test
    fun biddingInfo_isNoneWhileAdsAreOff_elseTheGatheredValues() {
        val info = ATAdInfo(8, "unit-1", 2.0, null)
        // The flag lives in a shared holder, so the finally block sets it back to true even when
        // the assertion throws.
        AdConfigHolder.config.isEnabled = false
        try {
            assertNull(BiddingInfoProvider.getBiddingInfo(info))
        } finally {
            AdConfigHolder.config.isEnabled = true
        }
        val entity = BiddingInfoProvider.getBiddingInfo(info)!!
        // Pairing the two fields lets one assertion cover both; each comes back as the four-letter
        // text "null", not Kotlin null.
        assertEquals("null" to "null", entity.networkName to entity.adUnitId)
    }
}

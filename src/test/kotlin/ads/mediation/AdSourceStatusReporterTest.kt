/*
 * Checks how AdSourceStatusReporter handles TopOn ad-source callbacks, through a minimal subclass.
 * Its sourceStatusListener counts attempts by firm 15 sources in SessionCounter and parses their
 * bidding failures, while other firms pass through both callbacks untouched. ecpmOf turns an
 * ATAdInfo's ecpm into a price.
 */
package ads.mediation

import ads.core.AdEventListener
import ads.core.AdInfo
import android.app.Activity
import android.view.ViewGroup
import app.config.PlatformConfig
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdSourceStatusReporterTest {
    /** A TopOn ad; the base class is abstract and the TopOn ad classes are not there yet. */
    private class TopOnAd : AdSourceStatusReporter(AdInfo(1020, 200, PlatformConfig(1002, "topon-app"), "placement-1")) {
        /**
         * Renders nothing, because the tests use only the listener and ecpmOf inherited from the
         * base class.
         */
        override fun renderAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {}
    }

    /** Every attempt of a Pangle source (TopOn firm 15, platform 1) is counted, others not;
     *  the ecpm is priced ×10000 above 1.1, else 0. */
    @Test
    fun countsPangleAttempts_andPricesTheEcpm() {
        val ad = TopOnAd()
        // SessionCounter is process-wide, so the test compares against the count it saw first. Of
        // the two attempts, only the firm 15 one adds to it.
        val before = SessionCounter.count
        ad.sourceStatusListener.onAdSourceAttempt(ATAdInfo(15, "unit-1", 2.0, null))
        ad.sourceStatusListener.onAdSourceAttempt(ATAdInfo(8, "unit-2", 2.0, null))
        assertEquals(before + 1, SessionCounter.count)
        // 1.1 is not above the threshold, so it gives 0. 2.0 gives 2.0 × 10000 = 20000.
        assertEquals(0, ad.ecpmOf(ATAdInfo(15, "unit-1", 1.1, null)).toInt())
        assertEquals(20000.0, ad.ecpmOf(ATAdInfo(15, "unit-1", 2.0, null)).toDouble(), 0.0)
    }

    /** A failed Pangle source is parsed with the hidden (empty) error pattern, which has no groups to read. */
    @Test
    fun pangleBiddingFailure_stopsAtTheHiddenErrorPattern_otherSourcesAreLeftAlone() {
        val ad = TopOnAd()
        // Firm 8's failure returns normally. The same text for firm 15 goes to the parser and ends
        // in IndexOutOfBoundsException.
        ad.sourceStatusListener.onAdSourceBiddingFail(ATAdInfo(8, "unit-2", 2.0, null), AdError("code:1"))
        assertThrows(IndexOutOfBoundsException::class.java) {
            ad.sourceStatusListener.onAdSourceBiddingFail(ATAdInfo(15, "unit-1", 2.0, null), AdError("code:1"))
        }
    }
}

/*
 * Drives PoiSearcher with a recording listener. With no keyword, both searches answer null
 * straight away. A keyword search goes through the AMap SDK, fails, and answers null once for its
 * page.
 */
package app.poisearch

import android.os.Looper
import app.map.nav.LocationInfo
import app.map.nav.PoiResultListener
import app.map.nav.defaultLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// AMap's servers cannot be reached from here: a keyword search runs through the real SDK and takes its error path.
@RunWith(RobolectricTestRunner::class)
class PoiSearcherTest {

    private class Answers : PoiResultListener {
        /**
         * Each callback is recorded as a pair of result list and page, in arrival order.
         */
        val got = mutableListOf<Pair<List<LocationInfo>?, Int>>()
        override fun onPoiResult(poiResultDataList: List<LocationInfo>?, page: Int) { got += poiResultDataList to page }
    }

    /**
     * Polls up to 3000 times, 10 ms apart (about thirty seconds), idling the main looper so
     * callbacks posted there run. It returns as soon as done holds.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun noKeyword_answersNullAtOnce_forBothSearches() {
        val answers = Answers()
        PoiSearcher().searchPoi(defaultLocation, "", 2, answers)
        PoiSearcher().searchPoiInRadius(defaultLocation, null, 3, 500, answers)
        // No looper idling happens before this check, so both answers arrive synchronously, each
        // with the page passed in: 2 and 3.
        assertEquals(listOf<Pair<List<LocationInfo>?, Int>>(null to 2, null to 3), answers.got)
    }

    @Test
    fun keyword_goesToAMap_andAFailedSearchAnswersNullForItsPage() {
        val answers = Answers()
        PoiSearcher().searchPoiInRadius(defaultLocation, "cafe", 4, 1000, answers)
        waitFor { answers.got.isNotEmpty() }
        // Exactly one answer arrives, with a null list and the requested page 4.
        assertEquals(1, answers.got.size)
        assertNull(answers.got[0].first)
        assertEquals(4, answers.got[0].second)
    }
}

/*
 * Plans a drive route for each DriveMode from defaultLocation to a fixed destination, through
 * RouteSearcher and the AMap SDK. It checks that a failed search reports nothing, and that AMap
 * refuses the request without privacy consent.
 */
package app.poisearch

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.map.nav.DriveMode
import app.map.nav.LocationInfo
import app.map.nav.RouteResultListener
import app.map.nav.RouteStrategyResult
import app.map.nav.defaultLocation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.ServiceSettings
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// AMap's route server cannot be reached from here: the drive query runs through the real SDK and takes its error path.
@RunWith(RobolectricTestRunner::class)
class RouteSearcherTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The destination lies about 0.041 degrees of latitude, roughly 4.5 km, north of
     * defaultLocation, with error code 0.
     */
    private val to = LocationInfo("Park", "Road 2", "Beijing", 39.95, 116.4, 0)

    @Test
    fun planDrive_eachMode_aFailedSearchReportsNoRoute() {
        val got = mutableListOf<RouteStrategyResult>()
        for (mode in listOf(DriveMode.Mode1, DriveMode.Mode2, DriveMode.Mode3)) {
            RouteSearcher().planDrive(context, defaultLocation, to, mode, object : RouteResultListener {
                override fun onRouteResult(routeResult: RouteStrategyResult) { got += routeResult }
            })
        }
        // Three hundred rounds of idling and 10 ms sleeps give the SDK about three seconds to
        // answer. An empty list shows that a failed search calls the listener for no mode.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(got.isEmpty())
    }

    @Test(expected = AMapException::class)
    fun planDrive_beforeThePrivacyConsent_isRefusedByAMap() {
        // Withdrawing privacy consent first makes the SDK refuse the request with an
        // AMapException, which propagates out of planDrive.
        ServiceSettings.updatePrivacyAgree(context, false)
        RouteSearcher().planDrive(context, defaultLocation, to, DriveMode.Mode1, object : RouteResultListener {
            override fun onRouteResult(routeResult: RouteStrategyResult) {}
        })
    }
}

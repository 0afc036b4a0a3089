/*
 * Plans a driving route with AMap's RouteSearch and reports a summary of the first returned path
 * to a RouteResultListener. planDrive registers a callback, maps the DriveMode to an AMap strategy
 * constant, builds a from/to query and starts an asynchronous calculation. Bus, walk and ride
 * callbacks and the navigation control methods have empty bodies.
 */
package app.poisearch

import android.content.Context
import app.map.nav.DriveMode
import app.map.nav.LocationInfo
import app.map.nav.NavigationController
import app.map.nav.RouteResultListener
import app.map.nav.RouteStrategyResult
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult

class RouteSearcher : NavigationController {
    @Throws(AMapException::class)
    override fun planDrive(
        context: Context,
        from: LocationInfo,
        to: LocationInfo,
        driveMode: DriveMode,
        routeResultListener: RouteResultListener
    ) {
        val routeSearch = RouteSearch(context)
        routeSearch.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
            // Only driving routes are requested, so this callback does nothing.
            override fun onBusRouteSearched(busRouteResult: BusRouteResult?, rCode: Int) {
            }

            override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, rCode: Int) {
                // A null result or one with no paths produces no callback at all, so the listener
                // hears nothing on failure. rCode is not inspected.
                if (driveRouteResult != null && driveRouteResult.paths.isNotEmpty()) {
                    // Only paths[0] is summarised, even under the multi-strategy mode.
                    val routeStrategyResult = RouteStrategyResult(
                        driveMode.getName(),
                        driveRouteResult.paths[0].duration,
                        driveRouteResult.paths[0].distance,
                        driveRouteResult.paths[0].totalTrafficlights,
                        driveRouteResult.paths[0].tolls
                    )

                    routeResultListener.onRouteResult(routeStrategyResult)
                }
            }

            override fun onWalkRouteSearched(walkRouteResult: WalkRouteResult?, rCode: Int) {
            }

            override fun onRideRouteSearched(rideRouteResult: RideRouteResult?, rCode: Int) {
            }
        })
        // AMap drive strategy code for the chosen mode
        val mode = when (driveMode) {
            // The when is used as an expression, so it must be exhaustive. A new DriveMode value
            // will not compile until it gets a branch here.
            DriveMode.Mode1 -> RouteSearch.DRIVING_MULTI_STRATEGY_FASTEST_SHORTEST_AVOID_CONGESTION
            DriveMode.Mode2 -> RouteSearch.DRIVING_SINGLE_DEFAULT
            DriveMode.Mode3 -> RouteSearch.DRIVING_SINGLE_AVOID_CONGESTION
        }
        // Passes no waypoints and no avoided areas, with an empty string for the final argument.
        val query = RouteSearch.DriveRouteQuery(
            RouteSearch.FromAndTo(
                LatLonPoint(from.latitude, from.longitude),
                LatLonPoint(to.latitude, to.longitude)
            ),
            mode, null, null, ""
        )
        routeSearch.calculateDriveRouteAsyn(query)
    }

    /**
     * Navigation start, cancel and stop have empty bodies, so calling them has no effect.
     */
    override fun startNavigation(context: Context) {
    }

    override fun cancelRoute(context: Context) {
    }

    override fun stopNavigation(context: Context) {
    }
}

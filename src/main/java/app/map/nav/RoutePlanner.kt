/*
 * Plans routes between two locations and reports to a listener; estimateRoute has no listener or
 * return value, and prepare and planRoute declare AMapException.
 */
package app.map.nav

import android.content.Context
import com.amap.api.services.core.AMapException

interface RoutePlanner {
    fun init(context: Context)
    @Throws(AMapException::class)
    fun prepare(context: Context)
    @Throws(AMapException::class)
    fun planRoute(context: Context, from: LocationInfo, to: LocationInfo, driveMode: DriveMode, routeResultListener: RouteResultListener)
    fun estimateRoute(context: Context, from: LocationInfo, to: LocationInfo)
}

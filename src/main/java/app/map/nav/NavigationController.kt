/*
 * Plans a drive between two locations, reports through a listener, cancels routes, and starts or
 * stops navigation; planning declares AMapException.
 */
package app.map.nav

import android.content.Context
import com.amap.api.services.core.AMapException

interface NavigationController {
    @Throws(AMapException::class)
    fun planDrive(context: Context, from: LocationInfo, to: LocationInfo, driveMode: DriveMode, routeResultListener: RouteResultListener)
    fun cancelRoute(context: Context)
    fun startNavigation(context: Context)
    fun stopNavigation(context: Context)
}

/*
 * Single-method callback that delivers one RouteStrategyResult per call.
 */
package app.map.nav

interface RouteResultListener {
    fun onRouteResult(routeResult: RouteStrategyResult)
}

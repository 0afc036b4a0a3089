/*
 * Immutable record of one route strategy's name, time, distance, traffic-light count and tolls.
 */
package app.map.nav

data class RouteStrategyResult(
    val strategyName: String,
    val takeTime: Long,
    val distance: Float,
    val trafficLights: Int,
    val tolls: Float
)

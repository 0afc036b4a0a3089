/*
 * Immutable value holding map gesture toggles, zoom-control and compass flags, and the my-location
 * switch with its icon.
 */
package app.map.nav

data class MapOptions(
    val scrollGesturesEnabled: Boolean,
    val zoomGesturesEnabled: Boolean,
    val tiltGesturesEnabled: Boolean,
    val rotateGesturesEnabled: Boolean,
    val zoomControlsEnable: Boolean,
    val compassEnabled: Boolean,
    val myLocationEnabled: Boolean,
    val myLocationIcon: Int
)

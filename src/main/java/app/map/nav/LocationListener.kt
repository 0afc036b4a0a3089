/*
 * Callback that receives a location result, which may be null.
 */
package app.map.nav

interface LocationListener {
    fun onLocation(locationInfo: LocationInfo?)
}

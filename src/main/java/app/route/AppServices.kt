/*
 * Holds the map and location helpers in one shared instance. mapFactory creates map views and
 * defaults to AMapViewWrapper. LocationService keeps the current place together with a distance
 * calculator.
 */
package app.route

import android.app.Activity
import android.location.Location
import app.map.nav.AMapViewWrapper
import app.map.nav.LocationInfo
import app.map.nav.MapOptions
import app.map.nav.MapViewWrapper
import app.map.nav.defaultLocation
import java.util.concurrent.atomic.AtomicReference

/** The app's map and location services: the map view factory, the current place and distances. */
class AppServices private constructor() {

    fun interface MapFactory {
        fun createMapView(activity: Activity, options: MapOptions, name: String): MapViewWrapper
    }

    class DistanceCalculator {
        /** Metres between two points. */
        fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
            val result = FloatArray(1)
            // distanceBetween writes the metres into result[0], and one slot is enough when
            // bearings are not requested.
            Location.distanceBetween(lat1, lon1, lat2, lon2, result)
            return result[0]
        }
    }

    class LocationService {
        /** The last known place of the device (the default place until one is known). */
        var current: LocationInfo = defaultLocation
        val calculator = DistanceCalculator()
    }

    val location = LocationService()

    companion object {
        val instance = AppServices()
        // The AtomicReference lets the factory be replaced at run time, and the replacement is
        // seen by every thread.
        val mapFactory = AtomicReference(MapFactory { activity, options, name -> AMapViewWrapper(activity, options, name) })
    }
}

/*
 * Wraps an AMap MapView so that a screen can pass its lifecycle through MapViewWrapper. onCreate,
 * onResume, onPause, onDestroy and state saving reach the MapView. The map type, location and zoom
 * are only recorded here for the wrapper's getters.
 */
package app.map.nav

import android.content.Context
import android.os.Bundle
import android.view.View
import com.amap.api.maps.MapView
import com.b.w.mobile.ui.map.core.MapType

/** The map of a screen: AMap's [MapView] with the screen's lifecycle handed on to it. */
class AMapViewWrapper(context: Context, val options: MapOptions, override val mapTitle: String) : MapViewWrapper {
    /**
     * A generated id gives each wrapper a distinct layoutId, which is needed for the MapView to
     * save and restore its state.
     */
    private val mapView = MapView(context).apply { id = View.generateViewId() }
    private var location: LocationInfo? = null
    var mapType = MapType.NORMAL
        private set

    override val view: View get() = mapView
    override var isReady = false
        private set
    override val layoutId: Int get() = mapView.id
    override val locationText: String get() = location?.address ?: ""
    override var zoomLevel = 0f

    override fun attachContext(context: Context) {}
    override fun onCreate(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
        // isReady is true only between onCreate and onDestroy.
        isReady = true
    }
    override fun onStart() {}
    override fun onResume() = mapView.onResume()
    override fun onPause() = mapView.onPause()
    override fun onStop() {}
    override fun onDestroy() {
        isReady = false
        mapView.onDestroy()
    }
    override fun onSaveInstanceState(savedInstanceState: Bundle?) = mapView.onSaveInstanceState(savedInstanceState)

    /**
     * Only the stored type changes; the MapView itself is not changed here.
     */
    override fun setMapType(mapType: MapType) {
        this.mapType = mapType
    }

    override fun setLocation(locationInfo: LocationInfo) {
        location = locationInfo
    }

    /**
     * Records the location and zoom for the getters; the MapView's camera is not moved here.
     */
    override fun moveCamera(locationInfo: LocationInfo, zoomLevel: Float) {
        setLocation(locationInfo)
        this.zoomLevel = zoomLevel
    }

    // The code names no tile server.
    override fun getTileUrl(mapType: MapType): String = ""
}

/*
 * Hides a map implementation behind one interface: the host takes its View, readiness and display
 * texts, forwards lifecycle callbacks named after Android's, and sets map type, location, camera
 * and zoom. A getView extension exposes view as a method.
 */
package app.map.nav

import android.content.Context
import android.os.Bundle
import android.view.View
import com.b.w.mobile.ui.map.core.MapType

interface MapViewWrapper {
    val view: View
    val isReady: Boolean
    val layoutId: Int
    val locationText: String
    val mapTitle: String
    var zoomLevel: Float
    fun attachContext(context: Context)
    fun onCreate(savedInstanceState: Bundle?)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onSaveInstanceState(savedInstanceState: Bundle?)
    fun setMapType(mapType: MapType)
    fun setLocation(locationInfo: LocationInfo)
    fun moveCamera(locationInfo: LocationInfo, zoomLevel: Float)
    fun getTileUrl(mapType: MapType): String
}

/** [MapViewWrapper.view] under the getter name MapActivity calls. */
fun MapViewWrapper.getView(): View = view

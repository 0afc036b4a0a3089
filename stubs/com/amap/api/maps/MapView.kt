// Stand-in for AMap's map renderer view com.amap.api.maps.MapView (native code that does not load here):
// a plain view, called members only; the lifecycle calls are taken and do nothing.
package com.amap.api.maps

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout

class MapView(context: Context) : FrameLayout(context) {
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onResume() {}
    fun onPause() {}
    fun onDestroy() {}
    fun onSaveInstanceState(outState: Bundle?) {}
}

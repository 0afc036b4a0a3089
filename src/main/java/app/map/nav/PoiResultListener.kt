/*
 * Callback receiving a nullable LocationInfo list and its page number.
 */
package app.map.nav

interface PoiResultListener {
    fun onPoiResult(poiResultDataList: List<LocationInfo>?,page:Int)
}

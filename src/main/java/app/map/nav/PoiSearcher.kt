/*
 * Paged keyword search for points of interest near a location, optionally within a radius; only
 * that variant declares AMapException.
 */
package app.map.nav

import com.amap.api.services.core.AMapException

interface PoiSearcher {
    fun searchPoi(currentLocation: LocationInfo, keyword: String?, page: Int, poiResultListener: PoiResultListener)
    @Throws(AMapException::class)
    fun searchPoiInRadius(currentLocation: LocationInfo, keyword: String?, page: Int, radius: Int, poiResultListener: PoiResultListener)
}

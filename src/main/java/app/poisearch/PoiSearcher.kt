/*
 * Runs keyword point-of-interest searches through the AMap search SDK and hands results back
 * asynchronously to a PoiResultListener. A search covers either the current location's city or a
 * circle around the current coordinates. Both search methods build a query, register a callback
 * through setSearchListener, then set paging and start the search. A null or empty keyword skips
 * the SDK entirely and reports a null list for the requested page. The callback converts each
 * returned PoiItemV2 into a LocationInfo before forwarding it.
 */
package app.poisearch

import app.util.AppContextHolder
import app.log.Logger
import app.map.nav.LocationInfo
import app.map.nav.PoiResultListener
import app.text.StringLookup
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2

class PoiSearcher : app.map.nav.PoiSearcher {
    override fun searchPoi(
        currentLocation: LocationInfo,
        keyword: String?,
        page: Int,
        poiResultListener: PoiResultListener
    ) {
        val logger = Logger.getLogger(StringLookup.lookup("", ""))
        logger.log(app.context.MessageBuilder.build("", "", StringBuilder(), keyword))
        if (keyword != null && keyword.isNotEmpty()) {
            val query = PoiSearchV2.Query(keyword, null, currentLocation.city)
            val poiSearch = PoiSearchV2(AppContextHolder.context, query)
            // The callback is registered before the asynchronous search starts, so the result has
            // a handler when it arrives.
            setSearchListener(poiSearch, page, poiResultListener)
            // Pages hold twenty results. The page number goes to the SDK unchanged and is echoed
            // back to the listener, so callers can match responses to requests.
            query.setPageSize(20)
            query.setPageNum(page)
            poiSearch.searchPOIAsyn()
        } else {
            // Null here means no search was run. A finished search whose result or POI list is
            // null also reports null, so the listener cannot tell the two apart.
            poiResultListener.onPoiResult(null, page)
        }
    }

    @Throws(AMapException::class)
    override fun searchPoiInRadius(
        currentLocation: LocationInfo,
        keyword: String?,
        page: Int,
        radius: Int,
        poiResultListener: PoiResultListener
    ) {
        val logger = Logger.getLogger(StringLookup.lookup("", ""))
        logger.log(app.context.MessageBuilder.build("", "", StringBuilder(), keyword))
        if (keyword != null && keyword.isNotEmpty()) {
            val query = PoiSearchV2.Query(keyword, null, currentLocation.city)
            val poiSearch = PoiSearchV2(AppContextHolder.context, query)
            setSearchListener(poiSearch, page, poiResultListener)

            // Limits the search to a circle centered on the current latitude and longitude, with
            // the caller's radius passed straight to the SDK.
            poiSearch.setBound(
                PoiSearchV2.SearchBound(
                    LatLonPoint(
                        currentLocation.latitude,
                        currentLocation.longitude
                    ), radius
                )
            )

            query.setPageSize(20)
            query.setPageNum(page)
            poiSearch.searchPOIAsyn()
        } else {
            poiResultListener.onPoiResult(null, page)
        }
    }

    fun setSearchListener(
        poiSearch: PoiSearchV2,
        page: Int,
        poiResultListener: PoiResultListener
    ) {
        val listener: PoiSearchV2.OnPoiSearchListener = object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResultV2?, rCode: Int) {
                val logger = Logger.getLogger(StringLookup.lookup("", ""))
                logger.log(StringLookup.lookup("", "") + rCode + StringLookup.lookup("", "") + poiResult?.pois)
                // The result code is not checked. Whatever list accompanies an error code is
                // converted and forwarded, and a missing result becomes null.
                val list = poiResult?.pois?.map { poiItem: PoiItemV2 ->
                    LocationInfo(
                        poiItem.title,
                        poiItem.snippet,
                        poiItem.cityName,
                        poiItem.latLonPoint.latitude,
                        poiItem.latLonPoint.longitude,
                        0
                    )
                }
                // The page reported is the one captured when the listener was attached, not one
                // read from the result.
                poiResultListener.onPoiResult(list, page)
            }

            // Single-item lookups are only logged. Nothing is forwarded to the caller.
            override fun onPoiItemSearched(poiItemV2: PoiItemV2?, rCode: Int) {
                val logger = Logger.getLogger(StringLookup.lookup("", ""))
                logger.log(StringLookup.lookup("", "") + rCode + StringLookup.lookup("", ""))
            }
        }
        poiSearch.setOnPoiSearchListener(listener)
    }
}

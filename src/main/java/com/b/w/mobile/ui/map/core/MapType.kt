/*
 * Two map styles with no data attached to either constant.
 */
package com.b.w.mobile.ui.map.core

/** The kind of map a MapViewWrapper draws. */
enum class MapType {
    NORMAL,
    SATELLITE
}

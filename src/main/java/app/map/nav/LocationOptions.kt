/*
 * Holds four flags and an integer interval as one immutable value.
 */
package app.map.nav

data class LocationOptions(
    val openGnss: Boolean,
    val once: Boolean,
    val needAddress: Boolean,
    val needCache: Boolean,
    val interval: Int,
)

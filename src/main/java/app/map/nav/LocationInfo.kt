/*
 * Holds a place's optional name, address, city, coordinates and error code.
 */
package app.map.nav

data class LocationInfo(
    val name: String?,
    val address: String?,
    val city: String?,
    val latitude: Double,
    val longitude: Double,
    val errorCode: Int?
)

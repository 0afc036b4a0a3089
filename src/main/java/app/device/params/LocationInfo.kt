/*
 * Nullable province, city and county names with latitude and longitude.
 */
package app.device.params

data class LocationInfo(
    val province: String?,
    val city: String?,
    val county: String?,
    val lat: Double?,
    val lon: Double?
)

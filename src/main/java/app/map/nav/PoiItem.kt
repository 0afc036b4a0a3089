/*
 * Immutable point-of-interest record; every field is nullable, so each value may be missing and
 * callers must check before use.
 */
package app.map.nav

data class PoiItem(
    val id: String?,
    val name: String?,
    val lat: Double?,
    val lon: Double?,
    val address: List<String?>?,
    val pCode: String?,
    val pName: String?,
    val cityCode: String?,
    val cityName: String?,
    val adCode: String?,
    val adName: String?,
    val tel: List<String>?
)

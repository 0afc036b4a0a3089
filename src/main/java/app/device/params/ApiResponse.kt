/*
 * Response envelope with nullable code, message and LocationInfo payload.
 */
package app.device.params

data class ApiResponse(
    val code: Int?,
    val msg: String?,
    val data: LocationInfo?
)

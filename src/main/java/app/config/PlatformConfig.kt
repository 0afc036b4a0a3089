/*
 * Pairs a numeric platform id with an optional platform app id.
 */
package app.config

data class PlatformConfig(
    val platformId: Int,
    val platformAppId: String?
)

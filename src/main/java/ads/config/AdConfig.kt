/*
 * Holds an ad's duration, platform id and platform-specific ids; fromJson builds one from JSON.
 */
package ads.config

data class AdConfig(
    val duration: Int,
    val platformId: Int,
    val platformAppId: String?,
    val platformAdId: String?
) {
    companion object {
        /**
         * Yields null for null or malformed JSON.
         */
        fun fromJson(json: String?) = adConfigFromJson(json)
    }
}

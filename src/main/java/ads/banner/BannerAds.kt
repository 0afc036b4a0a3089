/*
 * Exposes one stored flag under five names, so every call answers the same question.
 */
package ads.banner

import app.settings.AppPreferences

/** Whether the banner ads are held back: one stored flag, read under the names its callers use. */
object BannerAds {
    const val KEY_DISABLED = "banner_ads_disabled"

    /**
     * Reads the stored flag, which is false until something writes it.
     */
    fun isDisabled(): Boolean = AppPreferences.instance().getBoolean(KEY_DISABLED, false)
    fun isHidden() = isDisabled()
    fun isBlocked() = isDisabled()
    fun isRefreshLocked() = isDisabled()
    fun isBannerShown() = isDisabled()
}

/*
 * Reads one boolean preference, false when unset, and returns it under three method names that all
 * give the same value.
 */
package reward.dialog

import app.settings.AppPreferences

/** Whether the ads are held back (removed by a purchase or for a time): one stored flag, read under the names its callers use. */
object AdsDisabledChecker {
    const val KEY_DISABLED = "ads_disabled"

    fun isDisabled(): Boolean = AppPreferences.instance().getBoolean(KEY_DISABLED, false)
    fun isAdsDisabled() = isDisabled()
    fun disableAdsBasedOnTimerAndPurchase() = isDisabled()
}

/*
 * Wraps one boolean preference stored under KEY: isEnabled reads true until disable writes false.
 */
package ads.bid

import app.settings.AppPreferences
import app.text.StringLookup

object PreferenceFlags {
    val KEY: String = StringLookup.decode("", "")
    fun isEnabled(): Boolean = AppPreferences.instance().getBoolean(KEY, true)
    fun disable() {
        AppPreferences.instance().putBoolean(KEY, false)
    }
}

package ads.bid

import app.settings.AppPreferences as AppSettings
import app.text.StringLookup

object PreferenceFlags {
    val KEY: String = StringLookup.decode("", "")
    fun isEnabled(): Boolean = AppSettings.instance().getBoolean(KEY, true)
    fun disable() {
        AppSettings.instance().putBoolean(KEY, false)
    }
}

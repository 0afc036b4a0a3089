/*
 * Keeps an int style and three boolean flags in AppPreferences under keys decoded once when the
 * object initialises. Every accessor fetches AppPreferences.getInstance() on each call.
 */
package ads.bid

import app.text.StringLookup
import app.settings.AppPreferences

object SettingsStore {
    @JvmField
    val styleKey: String = StringLookup.decode("", "")

    @JvmField
    val firstFlagKey: String = StringLookup.decode("", "")
    @JvmField
    val secondFlagKey: String = StringLookup.decode("", "")
    @JvmField
    val thirdFlagKey: String = StringLookup.decode("", "")

    /**
     * Style reads as 1 until setStyle stores another value.
     */
    fun getStyle(): Int = AppPreferences.getInstance().getInt(styleKey, 1)
    /**
     * Each flag reads true until its clear method runs.
     */
    fun isFirstFlag(): Boolean = AppPreferences.getInstance().getBoolean(firstFlagKey, true)
    fun isSecondFlag(): Boolean = AppPreferences.getInstance().getBoolean(secondFlagKey, true)
    fun isThirdFlag(): Boolean = AppPreferences.getInstance().getBoolean(thirdFlagKey, true)

    /**
     * The clear methods only write false; no method here sets a flag back to true.
     */
    fun clearFirstFlag() { AppPreferences.getInstance().putBoolean(firstFlagKey, false) }
    fun clearSecondFlag() { AppPreferences.getInstance().putBoolean(secondFlagKey, false) }
    fun clearThirdFlag() { AppPreferences.getInstance().putBoolean(thirdFlagKey, false) }

    fun setStyle(style: Int) { AppPreferences.getInstance().putInt(styleKey, style) }
}

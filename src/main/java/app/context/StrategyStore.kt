/*
 * Saves one strategy string in a private SharedPreferences file and reads it back.
 */
package app.context

import android.content.Context
import app.util.AppContextHolder

/** Keeps the ad strategy the server last sent. */
object StrategyStore {
    /**
     * The file is named after this class's full name, so moving or renaming the class leaves
     * strategies saved earlier unread.
     */
    private fun prefs() = AppContextHolder.get().getSharedPreferences(StrategyStore::class.java.name, Context.MODE_PRIVATE)

    /**
     * apply writes to disk in the background, but a getStrategy call right after it already sees
     * the new value.
     */
    fun saveStrategy(strategy: String) { prefs().edit().putString(KEY, strategy).apply() }
    fun getStrategy(): String? = prefs().getString(KEY, null)

    private const val KEY = "strategy"
}

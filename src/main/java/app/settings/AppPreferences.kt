/*
 * Reads and writes simple values in one private file named after the package plus "_preferences".
 * All the accessors return this same object. Writes use apply, so they reach disk in the
 * background while reads see them at once.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.util.AppContextHolder

/**
 * The app's one key-value store (SharedPreferences), reached under all its accessor names:
 * get(), getInstance(), instance(), preferences(), appPreferences(), getPreferences().
 */
object AppPreferences {

    /**
     * Fetched on every access, so the store is reached only after AppContextHolder.context is set;
     * before that, the !! throws.
     */
    private val prefs: SharedPreferences
        get() = store(AppContextHolder.context!!)

    private fun store(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun get(): AppPreferences = this

    @JvmStatic
    fun getInstance(): AppPreferences = this

    @JvmStatic
    fun instance(): AppPreferences = this

    @JvmStatic
    fun preferences(): AppPreferences = this

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    /**
     * apply returns before the write reaches disk, and a later get in the same process already
     * sees the new value.
     */
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun setInt(key: String, value: Int) = putInt(key, value)

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    /**
     * A null from the store falls back to default, so the result is never null.
     */
    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun contains(key: String): Boolean = prefs.contains(key)

    /**
     * Clears every key in the file, not just those written through this object.
     */
    fun clearAll(context: Context) = store(context).edit().clear().apply()
}

/**
 * A top-level name for the same object.
 */
fun appPreferences(): AppPreferences = AppPreferences

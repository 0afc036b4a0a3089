/*
 * A process-wide settings object. coinRate and adExpiry are plain variables. Rate exposes coinRate
 * under many names, and Records keeps ad records in memory by task key, also through many aliases.
 * clearCache and refreshConfig work as a pair: the first only marks the session stale, and the
 * second renews it.
 */
package app.config

import android.content.Context
import app.util.AppContextHolder
import records.AdRecord
import session.AppSession

/** App-wide settings: the coin-to-cash rate and the ad records kept per task position. */
object AppConfig {
    /**
     * Lets Java callers reach the object as a static field.
     */
    @JvmField val instance: AppConfig = this

    /** Coins per cash unit; the server's config replaces the default. */
    var coinRate = 10000

    /** The distribution channel the APK was built for. */
    fun channelCode() = channelregistry.ChannelInfo.Channel.channelName()

    /** Until when ads stay off (epoch ms). */
    var adExpiry = 0L

    /** The rate under the names its callers use. */
    object Rate {
        /**
         * The only Float alias: 10000 gives 10000.0, while the rest return the Int.
         */
        fun rate() = coinRate.toFloat()
        fun getRate() = coinRate
        fun coinRate() = coinRate
        fun exchangeRate() = coinRate
        fun coinsPerUnit() = coinRate
        fun count() = coinRate
        val value get() = coinRate
        fun preferences() = this
    }

    /**
     * Every accessor here returns the same Rate object.
     */
    fun rateConfig() = Rate
    fun getCoinsCalculator() = Rate
    fun exchangeConfig() = Rate
    fun rewardSettings() = Rate
    fun currencyRate() = Rate
    fun getConfig() = Rate
    fun settings() = Rate
    val settings get() = Rate
    val divisor get() = Rate

    /** The ad records, one per task position. */
    object Records {
        /**
         * Held in memory only, so the records are lost when the process ends.
         */
        private val records = HashMap<String, AdRecord?>()
        /**
         * Returns null both for an unknown key and for a key saved with null.
         */
        fun get(key: String) = records[key]
        /**
         * A later save under the same key replaces the earlier record.
         */
        fun save(key: String, record: AdRecord?) { records[key] = record }
        fun put(key: String, record: AdRecord?) = save(key, record)
        fun track(key: String, record: AdRecord?) = save(key, record)
        fun send(key: String, record: AdRecord?) = save(key, record)
        fun saveNoviceTask(key: String, record: AdRecord?) = save(key, record)
        fun saveStatus(key: String, record: AdRecord?) = save(key, record)
    }

    fun save(key: String, record: AdRecord?) = Records.save(key, record)
    fun saveAdRecord(key: String, record: AdRecord?) = Records.save(key, record)
    fun setAdRecord(key: String, record: AdRecord?) = Records.save(key, record)
    fun putAdRecord(key: String, record: AdRecord?) = Records.save(key, record)
    fun recordAd(key: String, record: AdRecord?) = Records.save(key, record)
    fun saveShowRecord(key: String, record: AdRecord?) = Records.save(key, record)
    fun getAdRecord(key: String) = Records.get(key)
    val tracker get() = Records
    val bus get() = Records
    val recordStore get() = Records
    val store get() = Records
    val statsRepository get() = Records
    @JvmName("store") fun getStore() = Records

    fun getContext(): Context = AppContextHolder.get()

    /** Set by clearCache: what the session holds from the server is out of date. */
    var configStale = false
    fun clearCache() { configStale = true }

    /** Renews the session's server state when forced or out of date (after an ad's reward). */
    suspend fun refreshConfig(force: Boolean) {
        // The flag is cleared only after refresh returns, so a refresh that throws leaves it set
        // for the next call to retry. For example, clearCache followed by refreshConfig(false)
        // refreshes once, and a second refreshConfig(false) does nothing.
        if (force || configStale) {
            AppSession.refresh()
            configStale = false
        }
    }
}

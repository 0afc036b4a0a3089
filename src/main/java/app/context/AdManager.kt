package app.context

import ads.config2.AdConfig

/** Fetches the ad config from the app's backend and holds the last one. */
object AdManager {
    @JvmStatic
    fun getInstance() = this
    @JvmField val instance: AdManager = this

    @Volatile
    var adConfig: AdConfig? = null

    /** The backend call that answers the ad config (set by the backend client). */
    var fetcher: (() -> AdConfig?)? = null

    fun fetchAdConfig(): AdConfig? {
        fetcher?.invoke()?.let { adConfig = it }
        return adConfig
    }
}

/*
 * Keeps one shared AdLoader for the process and serves ad slots from its response. The single,
 * lazily built instance starts a background loop that clears the loader once it reaches EXPIRY_MS
 * of age. Clearing it makes the next acquireSlot build a new loader. findSlot only reads whatever
 * response the current loader holds.
 */
package app.ads

import ads.config2.AdSlot
import android.os.SystemClock
import app.text.StringLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Logger

class SlotManager {

    companion object {
        /**
         * Check period of 30 minutes, also used as the delay before the first check.
         */
        const val REFRESH_INTERVAL_MS = 30 * 60 * 1000L
        /**
         * Age limit of 12 hours; a loader created at 1 h uptime is cleared at the first check at
         * or after 13 h.
         */
        const val EXPIRY_MS = 12 * 60 * 60 * 1000L

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SlotManager()
        }

        @JvmStatic
        val instance by lazyInstance
    }

    private var currentLoader: AdLoader? = null

    init {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                delay(REFRESH_INTERVAL_MS)
                while (true) {
                    // With no loader held, age is the time since boot.
                    val age = SystemClock.elapsedRealtime() - (currentLoader?.creationTime ?: 0L)
                    if (age >= EXPIRY_MS) {
                        currentLoader = null
                    }
                    delay(REFRESH_INTERVAL_MS)
                }
            }
        }
    }

    fun findSlot(slotId: Int): AdSlot? {
        // Null when no loader or response exists yet; the first entry whose slotId matches wins,
        // and null entries never match.
        val chosen = currentLoader ?: return null
        val adList = chosen.adResponse?.adList ?: return null

        for (item in adList) {
            if (item?.slotId == slotId) {
                return item
            }
        }

        return null
    }

    // A loaded loader answers at once; a failed one (or none) is replaced by a new loader.
    fun acquireSlot(callback: LoadCallback) {
        // Any state other than failed or loaded reaches the last branch, where the callback waits
        // on the existing loader.
        if (currentLoader == null || currentLoader!!.state == AdLoader.STATE_FAILED) {
            Logger.instance.getLogger(StringLookup.StringDecoder.decode("", ""))
                .debug(StringLookup.StringDecoder.decode("", ""))
            val loader = AdLoader()
            loader.addCallback(callback)
            currentLoader = loader
        } else if (currentLoader!!.state == AdLoader.STATE_LOADED) {
            Logger.instance.getLogger(StringLookup.StringDecoder.decode("", ""))
                .debug(StringLookup.StringDecoder.decode("", ""))
            callback.onAdLoaded(currentLoader!!.adResponse)
        } else {
            Logger.instance.getLogger(StringLookup.StringDecoder.decode("", ""))
                .debug(StringLookup.StringDecoder.decode("", ""))
            currentLoader!!.addCallback(callback)
        }
    }
}

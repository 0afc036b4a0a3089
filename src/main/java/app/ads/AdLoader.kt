/*
 * Fetches the ad configuration once on a background IO coroutine at construction and hands it to
 * listeners. The result and state are stored under one lock, queued callbacks are then served and
 * cleared, and addCallback either queues while idle or answers at once.
 */
package app.ads

import android.os.SystemClock
import ads.config2.AdConfig
import app.context.AdManager
import app.log.Logger
import app.text.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AdLoader {
    /**
     * Moves from idle to loaded or failed once the fetch returns; addCallback reads it to choose
     * between queueing and immediate delivery.
     */
    var state: Int = STATE_IDLE
    var adResponse: AdConfig? = null
    private val lock = Any()

    // Callbacks registered before the config load finished; served once it completes.
    private val callbacks = mutableListOf<LoadCallback>()
    val creationTime = SystemClock.elapsedRealtime()

    init {
        GlobalScope.launch(Dispatchers.IO) {
            Logger.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", ""))
            val timeStart = SystemClock.elapsedRealtime()
            val responseAd = AdManager.getInstance().fetchAdConfig()
            // Storing the result, setting state and draining callbacks in one locked block means a
            // concurrent addCallback is either drained here or sees the final state, so none is
            // missed or served twice.
            synchronized(lock) {
                adResponse = responseAd
                if (responseAd != null) {
                    Logger.tag(StringDecoder.decode("", "")).debug(
                        StringDecoder.decode("", "") +
                            (SystemClock.elapsedRealtime() - timeStart) +
                            StringDecoder.decode("", "") +
                            adResponse
                    )
                    state = STATE_LOADED
                } else {
                    Logger.tag(StringDecoder.decode("", "")).debug(
                        StringDecoder.decode("", "") +
                            (SystemClock.elapsedRealtime() - timeStart) +
                            StringDecoder.decode("", "")
                    )
                    state = STATE_FAILED
                }
                // These run on the IO thread with the lock held; after a failed fetch they receive
                // null.
                for (callback in callbacks) {
                    callback.onAdLoaded(adResponse)
                }
                callbacks.clear()
            }
        }
    }

    fun addCallback(slotStrategyCallback: LoadCallback) {
        synchronized(lock) {
            if (state == STATE_IDLE) {
                callbacks.add(slotStrategyCallback)
            } else {
                // Runs synchronously on the caller's thread, with the lock held.
                slotStrategyCallback.onAdLoaded(adResponse)
            }
        }
    }

    companion object {
        const val STATE_IDLE: Int = 0
        const val STATE_LOADED: Int = 1
        const val STATE_FAILED: Int = 2
        const val CODE_TIMEOUT: Int = 9999
    }
}

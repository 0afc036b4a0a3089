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
        const val REFRESH_INTERVAL_MS = 30 * 60 * 1000L
        const val EXPIRY_MS = 12 * 60 * 60 * 1000L

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SlotManager()
        }

        @JvmStatic
        val instance by lazyInstance
    }

    private var state: AdLoader? = null

    init {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                delay(REFRESH_INTERVAL_MS)
                while (true) {
                    val age = SystemClock.elapsedRealtime() - (state?.creationTime ?: 0L)
                    if (age >= EXPIRY_MS) {
                        state = null
                    }
                    delay(REFRESH_INTERVAL_MS)
                }
            }
        }
    }

    fun findSlot(slotId: Int): AdSlot? {
        val chosen = state ?: return null
        val adList = chosen.adResponse?.adList ?: return null

        for (item in adList) {
            if (item?.slotId == slotId) {
                return item
            }
        }

        return null
    }

    // Status 1: the loader already holds a response; status 2: the loader has to be replaced.
    fun acquireSlot(callback: LoadCallback) {
        if (state == null || state!!.state == 2) {
            Logger.instance.getLogger(StringLookup.StringDecoder.decode("", ""))
                .debug(StringLookup.StringDecoder.decode("", ""))
            val loader = AdLoader()
            loader.addCallback(callback)
            state = loader
        } else if (state!!.state == 1) {
            Logger.instance.getLogger(StringLookup.StringDecoder.decode("", ""))
                .debug(StringLookup.StringDecoder.decode("", ""))
            callback.onAdLoaded(state!!.adResponse)
        } else {
            Logger.instance.getLogger(StringLookup.StringDecoder.decode("", ""))
                .debug(StringLookup.StringDecoder.decode("", ""))
            state!!.addCallback(callback)
        }
    }
}

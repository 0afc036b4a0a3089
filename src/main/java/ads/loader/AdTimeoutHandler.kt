/*
 * Runs an ad load against a deadline: construction posts a delayed message on the main looper, and
 * whichever comes first, the load result or the delay, decides the outcome. A loaded ad reaches
 * deliverAd and a failure reaches onTimeout, each only if the delay has not already fired.
 */
package ads.loader

import ads.core.AdInstance
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.log.Logger
import app.text.StringLookup
import kotlin.jvm.JvmOverloads

abstract class AdTimeoutHandler
@JvmOverloads constructor(timeMills:Long=7000) : AdLoadCallback {

    private var timedOut=false
    private var cancelled=false
    // Fires the timeout callback unless the result was already handled
    private val timeoutHandler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            if(!cancelled) {
                Logger.log(StringLookup.lookup("", ""))
                onTimeout()
            }
            timedOut = true
        }
    }

    init {

        // Message code 1 is posted after timeMills, 7000 ms by default, and cancelTimeout removes
        // that same code.
        timeoutHandler.sendEmptyMessageDelayed(1,timeMills)

    }

    override fun onAdLoaded(adFlyweight: AdInstance) {

        Logger.log("${StringLookup.lookup("", "")}$adFlyweight")

        cancelTimeout()

        if(!timedOut) deliverAd(adFlyweight)

    }

    override fun onLoadFailed() {

        Logger.log(StringLookup.lookup("", ""))

        cancelTimeout()

        // A load failure is reported through onTimeout too, so subclasses handle failure and
        // timeout in one method.
        if(!timedOut) onTimeout()

    }

    fun cancelTimeout(){

        cancelled = true

        timeoutHandler.removeMessages(1)

    }

    abstract fun onTimeout()

    abstract fun deliverAd(adFlyweight: AdInstance)

}

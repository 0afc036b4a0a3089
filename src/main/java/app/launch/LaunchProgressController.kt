/*
 * Drives a simulated launch progress value on the main thread and reports it to an optional
 * callback. With startProgress(true), a 30 ms update loop steps progress toward a cap while a 500
 * ms hold loop slowly raises that cap. finishProgress lifts the cap to 100, so the update loop
 * finishes on its own. With startProgress(false) no stepping happens, and a single 100 report
 * comes after a 10 s timeout or as soon as finishProgress is called.
 */
package app.launch

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.context.MessageBuilder
import app.log.Logger
import app.text.StringDecoder

class LaunchProgressController(
    val context: Context,
    val launchProgressCallback: ProgressCallback?,
) : ProgressController {

    private val firstStepDelay = 210L
    private val stepDelay = 240L
    private val repeatDelay = 30L
    private val holdDelay = 500L
    private val timeoutMs = 10000L

    private val maxProgress = 100
    /**
     * The cap starts at 100 - 22 = 78, so progress stalls there until the hold loop or
     * finishProgress raises it.
     */
    val reservedProgress = 22

    private var progress = 0
    private var repeatCount = 0
    var currentProgress = maxProgress - reservedProgress

    var needProgress = true

    private val msgUpdate = 1
    private val msgFinish = 3
    private val msgHold = 4

    inner class ProgressHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            when {
                msg.what == msgUpdate -> {
                    launchProgressCallback?.onProgress(progress, 0)
                    val builder = StringBuilder()
                    builder.append(StringDecoder.decode("", ""))
                    MessageBuilder.appendValue(builder, progress, "", "")
                    MessageBuilder.appendValue(builder, maxProgress, "", "")
                    Logger.log(builder.append(currentProgress).toString())
                    // Step progress towards currentProgress until the maximum is reached
                    if (progress < maxProgress) {
                        if (progress < currentProgress) {
                            progress++
                        }
                        // Polling continues even while progress sits at the cap, so a later rise
                        // is picked up. The loop stops only after it has reported 100.
                        sendMessageDelayed(
                            obtainMessage(msgUpdate),
                            repeatDelay
                        )
                    }
                }

                msg.what == msgFinish -> launchProgressCallback?.onProgress(maxProgress, 0)

                msg.what == msgHold -> {
                    // Slowly raise the cap while waiting, stopping just short of the maximum
                    if (currentProgress < maxProgress - 2) {
                        // Starting from 78, it takes 20 steps of 500 ms, about 10 s, to reach the
                        // ceiling of 98.
                        currentProgress++
                        sendMessageDelayed(
                            obtainMessage(msgHold),
                            holdDelay
                        )
                    }
                }
            }
        }
    }

    /**
     * Bound to the main looper, so every callback and message step runs on the main thread.
     */
    private val handler by lazy {
        ProgressHandler(Looper.getMainLooper())
    }

    override fun finishProgress() {
        if (needProgress) {
            // The update loop, which is still running, now climbs to 100 and stops. The hold loop
            // is no longer needed.
            currentProgress = maxProgress
            handler.removeMessages(msgHold)
        } else {
            // Replaces the pending 10 s timeout with an immediate finish report.
            handler.removeMessages(msgFinish)
            handler.sendMessage(handler.obtainMessage(msgFinish))
        }
    }

    override fun startProgress(needProgress: Boolean) {
        // Stored because finishProgress branches on it, so startProgress must be called first.
        this.needProgress = needProgress
        if (needProgress) {
            handler.sendEmptyMessage(msgUpdate)
            handler.sendEmptyMessageDelayed(msgHold, holdDelay)
        } else {
            handler.sendEmptyMessageDelayed(msgFinish, timeoutMs)
        }
    }

    override fun getMaxProgress(): Int {
        return maxProgress
    }

    override fun onDestroy() {
        Logger.log(StringDecoder.decode("", ""))
        handler.removeMessages(msgUpdate)
        handler.removeMessages(msgFinish)
        handler.removeMessages(msgHold)
    }
}

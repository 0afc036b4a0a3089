/*
 * Runs a counter on the main thread, with Fragment.setTimeOut as a one-shot delay tied to a
 * fragment's lifecycle. Callers register subscribe and finish blocks, then call start. Each block
 * gets the Interval as receiver, so it can pause it or read count. start, pause and resume share
 * one job and the paused flag: pause cancels the job, and resume launches a new one from the kept
 * count.
 */
package app.time

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The app's own ticker. Counts from [start] to [end]
 * (down when start > end), one [period] of [unit] apart; each tick calls the subscribers with the
 * count, and reaching [end] calls the finish blocks. It can be paused and resumed.
 */
open class Interval(
    var end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val start: Long = 0,
    private val initialDelay: Long = 0,
) {
    /**
     * Set back to start on every start(). pause leaves it alone, so resume carries on from it.
     */
    var count: Long = start
    private val subscribers = mutableListOf<Interval.(Long) -> Unit>()
    private val finishers = mutableListOf<Interval.(Long) -> Unit>()
    private var job: Job? = null
    private var paused = false

    fun subscribe(block: Interval.(Long) -> Unit): Interval {
        subscribers.add(block)
        return this
    }

    fun finish(block: Interval.(Long) -> Unit): Interval {
        finishers.add(block)
        return this
    }

    fun start(): Interval {
        // start is ignored while the ticker runs or is paused. Once it has finished the job is
        // inactive, so start runs it again from the beginning.
        if (job?.isActive == true || paused) return this
        count = start
        launch(unit.toMillis(initialDelay))
        return this
    }

    fun pause() {
        if (job?.isActive != true) return
        job?.cancel()
        paused = true
    }

    fun resume() {
        if (!paused) return
        paused = false
        // Resume waits one full period before the next tick, not initialDelay.
        launch(unit.toMillis(period))
    }

    private fun launch(firstDelay: Long) {
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(firstDelay)
            while (true) {
                subscribers.forEach { it.invoke(this@Interval, count) }
                // With start 3 and end 0, subscribers get 3, 2, 1, 0 and finishers get 0. If start
                // equals end, the first tick also finishes.
                if (count == end) {
                    finishers.forEach { it.invoke(this@Interval, count) }
                    return@launch
                }
                // The count steps before the wait, so a pause during the delay keeps the next
                // value for resume.
                if (start > end) count-- else count++
                delay(unit.toMillis(period))
            }
        }
    }
}

/** Runs [block] on the fragment's lifecycle after [seconds] seconds. */
fun Fragment.setTimeOut(seconds: Int, block: () -> Unit): Job = lifecycleScope.launch {
    // lifecycleScope cancels this with the fragment, so block never runs after the fragment is
    // destroyed.
    delay(seconds * 1000L)
    block()
}

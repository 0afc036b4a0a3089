/*
 * Two countdowns. CountdownTimer runs callbacks in a coroutine of the caller's scope and returns
 * the Job. Ticker gives a cold Flow, so each collector gets its own countdown.
 */
package app.util

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Counts [seconds] down to 0, one tick a second, then finishes.
 * Also called as Countdown and CountDownHelper.instance.
 */
object CountdownTimer {
    val instance: CountdownTimer get() = this

    fun start(seconds: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit): Job =
        scope.launch {
            // For 3 this ticks 3, 2, 1, 0 over three seconds, with no wait after 0. A negative
            // value skips the loop and finishes at once. Cancelling the job skips onFinish.
            for (left in seconds downTo 0) {
                onTick(left)
                if (left > 0) delay(1000L)
            }
            onFinish()
        }
}

/** A flow that emits [count] times (count, count - 1 … 1), one [period] apart, then completes. */
object Ticker {
    fun interval(period: Duration, count: Int): Flow<Int> = flow {
        // For count 3 it emits 3, 2, 1. It also waits after the last value, so completion comes
        // one period later. A count of 0 or less completes at once.
        for (left in count downTo 1) {
            emit(left)
            delay(period)
        }
    }

    fun tick(period: Duration, initialValue: Int): Flow<Int> = interval(period, initialValue)
}

/*
 * Runs adapter work either off the main thread or on it.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The S2S adapters' threads: a background pool and the main thread. */
object S2SThreadUtils {
    /**
     * A cached pool: idle threads are reused and new ones are created as needed, so tasks never
     * wait in a queue.
     */
    private val pool = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic fun runOnBackground(task: Runnable) = pool.execute(task)

    @JvmStatic fun runOnMainThread(task: Runnable) {
        // Runs at once when already on the main thread, so the task finishes before this returns;
        // otherwise it is posted to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else main.post(task)
    }

    @JvmStatic fun <T> submit(task: Callable<T>): Future<T> = pool.submit(task)
}

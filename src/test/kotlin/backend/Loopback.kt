package backend

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] or 5 s have passed (the backend calls answer on IO threads). */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A replacement server, with the app pointed at it; [key] other than the app's makes every signature wrong. */
fun startBackend(key: String? = null): BackendServer =
    (if (key == null) BackendServer() else BackendServer(key)).start().also {
        System.setProperty("BaseFeeUrl", it.url)
        System.setProperty("PureUrl", it.url)
    }

/*
 * Drives the keep-alive service through Robolectric's service controller in two ways: once through
 * onCreate, and once through onStartCommand alone with a stop intent. The result is checked
 * through the shadow service.
 */
package app.service

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeepAliveServiceTest {
    /** The notification service is asked for by a hidden name the system does not know, so onCreate stops there. */
    @Test
    fun createStopsAtTheHiddenServiceName() {
        val error = runCatching { Robolectric.buildService(KeepAliveService::class.java).create() }.exceptionOrNull()
        assertTrue(error.toString(), error is NullPointerException)
    }

    /** The notification's stop action ends the foreground state and the service. */
    @Test
    fun stopIntentStopsTheService() {
        val stop = Intent(RuntimeEnvironment.getApplication(), KeepAliveService::class.java).putExtra("", "")
        // create() is never called here, so onCreate does not run; only onStartCommand runs, with
        // the stop extra, flags 0 and start id 1.
        val service = Robolectric.buildService(KeepAliveService::class.java, stop).startCommand(0, 1).get()
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}

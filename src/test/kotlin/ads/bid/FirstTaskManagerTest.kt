/*
 * Runs FirstTaskManager's first-task status request against a local backend and checks novice
 * mode. The reply comes back asynchronously. The success case polls the main thread until the mode
 * changes, and the refused case waits a fixed time.
 */
package ads.bid

import app.device.DeviceInfo
import backend.BackendServer
import backend.awaitMain
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirstTaskManagerTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /** A device that has done its first task is no longer a novice. */
    @Test
    fun serverStatusEndsNoviceMode() {
        server = startBackend()
        // Marks this device's ldid as having done its first task, so the backend reports the task
        // as done.
        server.firstTaskDone += DeviceInfo.ldid()
        // Novice mode holds before the request, so any change can only come from the reply.
        assertTrue(FirstTaskManager.isNoviceMode)
        FirstTaskManager.requestFirstTaskStatus()
        awaitMain { !FirstTaskManager.isNoviceMode }
        assertFalse(FirstTaskManager.isNoviceMode)
    }

    @Test
    fun refusedCallKeepsNoviceMode() {
        // A backend with a different key refuses the call, so the device's record there must not
        // end novice mode.
        server = startBackend(key = "another-key-16ch")
        server.firstTaskDone += DeviceInfo.ldid()
        FirstTaskManager.requestFirstTaskStatus()
        Thread.sleep(500) // the reply comes on a background thread; a refused one changes nothing
        assertTrue(FirstTaskManager.isNoviceMode)
    }
}

package app.device.params

import backend.BackendServer
import backend.awaitMain
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class PureApiClientTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /** J-G5-26: the server finds the caller's region by its address. */
    @Test
    fun looksUpRegion() {
        server = startBackend()
        server.regions["127.0.0.1"] = BackendServer.Region("Zhejiang", "Hangzhou", "Xihu", 30.25, 120.13)
        var location: LocationInfo? = null
        PureApiClient.request { location = it }
        awaitMain { location != null }
        assertEquals(LocationInfo("Zhejiang", "Hangzhou", "Xihu", 30.25, 120.13), location)
    }

    @Test
    fun unknownRegionIsReportedAsError() {
        server = startBackend()
        val before = AppSession.lastEvent
        PureApiClient.request { throw AssertionError("no location expected") }
        awaitMain { AppSession.lastEvent !== before }
        assertEquals("no region for 127.0.0.1", AppSession.lastEvent?.action)
    }
}

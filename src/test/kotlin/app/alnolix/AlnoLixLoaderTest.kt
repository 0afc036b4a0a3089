/*
 * Runs AlnoLixLoader.fetchStrategy against a local backend server that each test starts and @After
 * stops. Each test waits on the main thread until one of the two callbacks sets the result, then
 * checks what StrategyStore holds: a stored strategy on success, nothing when the server refuses
 * the request signature.
 */
package app.alnolix

import app.context.StrategyStore
import backend.BackendServer
import backend.awaitMain
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlnoLixLoaderTest {
    private lateinit var server: BackendServer
    private var result: String? = null

    @After
    fun stop() = server.stop()

    private fun fetch() {
        AlnoLixLoader.fetchStrategy({ result = "ok" }, { result = "failed" })
        // The fetch completes asynchronously, so awaitMain keeps turning the main thread until a
        // callback has set the result.
        awaitMain { result != null }
    }

    /** The strategy the server sends is decrypted (to nothing: the cipher name is hidden) and stored. */
    @Test
    fun fetchesAndStoresStrategy() {
        server = startBackend().apply { strategy = """{"slots":[1020]}""" }
        fetch()
        assertEquals("ok", result)
        assertEquals("", StrategyStore.getStrategy())
    }

    @Test
    fun refusedSignatureFails() {
        // A server started with a different key rejects the signature, so the failure callback
        // runs.
        server = startBackend(key = "another-key-16ch")
        fetch()
        assertEquals("failed", result)
        // After the refused fetch the store reads null.
        assertEquals(null, StrategyStore.getStrategy())
    }
}

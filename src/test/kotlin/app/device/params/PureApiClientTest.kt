/*
 * Calls PureApiClient.request with an empty configuration block and expects the signing step to
 * throw StringIndexOutOfBoundsException.
 */
package app.device.params

import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PureApiClientTest {

    /**
     * The location request is signed over its parameters without nonce and token; their names, like every
     * parameter's, are the same hidden (empty) text, so nothing is left to sign and the request stops there.
     */
    @Test
    fun requestStopsAtTheHiddenParameterNames() {
        // The empty block adds no parameters of its own, so the failure comes from the client's
        // own parameter handling.
        assertThrows(StringIndexOutOfBoundsException::class.java) { PureApiClient.request { } }
    }
}

/*
 * Exercises request signing end to end. CommonParamsFactory builds the shared params,
 * RequestSigner turns a request into a signed call, and ApiFlowFactory makes it a flow. A local
 * BackendServer from startBackend checks the signature and answers with a CommonResponse code. The
 * call helper records the server so the @After hook stops it even when an assertion fails.
 */
package app.device.params

import android.os.Build
import app.proto.AdSetting
import app.proto.Response
import org.robolectric.RuntimeEnvironment
import app.adapter.ApiFlowFactory
import app.adapter.ClassTokens
import app.device.DeviceInfo
import backend.BackendServer
import backend.startBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestSignerTest {
    private var server: BackendServer? = null

    @After
    fun stop() { server?.stop() }

    /**
     * The server is stored before the request is sent, so stop() can reach it. first() blocks
     * until the flow emits one response, whose code each test compares.
     */
    private fun call(server: BackendServer): Response.CommonResponse {
        this.server = server
        val request = AdSetting.GetAlnoLixRequest.newBuilder().setCommon(CommonParamsFactory.buildParams()).build()
        val token = ClassTokens.of(Response.CommonResponse::class.java)
        return runBlocking { ApiFlowFactory.createFlow("", "", token, RequestSigner.createSignedCall("", request), token).first() }
    }

    /** The common params carry the app's and the device's identity. */
    @Test
    fun buildsCommonParams() {
        val params = CommonParamsFactory.buildParams()
        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.packageName, params.pkgname)
        assertEquals(context.packageName, params.fpkgname)
        assertEquals(Build.VERSION.SDK_INT, params.ovcode)
        assertEquals(Build.MODEL.lowercase(), params.model)
        assertEquals(DeviceInfo.ldid(), params.ldid)
        assertEquals(DeviceInfo.launchTimeMillis() / 1000, params.litm)
    }

    /** A signed call is accepted by the server, which checks the signature. */
    @Test
    fun signedCallIsAccepted() {
        // A 200 means the server's own signature check matched the signer's.
        assertEquals(200, call(startBackend()).code)
    }

    @Test
    fun wrongSignatureIsRefused() {
        // A server started with a different 16-character key expects a different signature, so it
        // answers 401.
        assertEquals(401, call(startBackend(key = "another-key-16ch")).code)
    }

    @Test
    fun md5HexAndDecryptConfig() {
        // This is the standard MD5 digest of "a", in lowercase hex.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", RequestSigner.md5Hex("a"))
        // the cipher's name is a hidden string, so the decryption yields nothing
        assertEquals("", RequestSigner.decryptConfig("q83vEjRWeJASNFZ4kBI0Vg=="))
    }
}

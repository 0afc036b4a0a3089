/*
 * Checks that WithdrawalRecordViewModel loads the signed-in user's records from a local backend,
 * and that a call whose signature the server refuses yields an empty list. Each test starts its
 * own server, sometimes with a different signing key, and then runs the shared load helper.
 */
package app.wallet

import app.proto.WithdrawalRecordOuterClass.WithdrawalRecord
import org.robolectric.RuntimeEnvironment
import app.cancel.UserSession
import backend.BackendServer
import backend.awaitMain
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WithdrawalRecordViewModelTest {
    /**
     * lateinit because each test picks the server's key; stop() assumes the test started one.
     */
    private lateinit var server: BackendServer

    @After
    fun stop() { server.stop(); UserSession.update(null) }

    /**
     * Signs in as "o1", seeds two records, asks for page 1 and waits until records is set; if 5 s
     * pass first, it returns null.
     */
    private fun load(): List<WithdrawalRecord>? {
        UserSession.update(UserSession.UserInfo(openid = "o1"))
        server.users["o1"] = BackendServer.User("o1", 0).apply {
            records += WithdrawalRecord.newBuilder().setAmount(30).build()
            records += WithdrawalRecord.newBuilder().setAmount(50).build()
        }
        val vm = WithdrawalRecordViewModel(RuntimeEnvironment.getApplication())
        vm.loadRecords(1)
        // loadRecords answers on an IO thread, so the test waits by idling the main looper.
        awaitMain { vm.records.value != null }
        return vm.records.value
    }

    /** The user's withdrawal records, as the server holds them. */
    @Test
    fun loadsRecords() {
        server = startBackend()
        assertEquals(listOf(30, 50), load()?.map { it.amount })
    }

    @Test
    fun refusedCallGivesNoRecords() {
        // the code reads the reply without looking at its code: a refused call shows an empty list
        server = startBackend(key = "another-key-16ch")
        assertEquals(emptyList<WithdrawalRecord>(), load())
    }
}

/*
 * Runs the history screen against a local BackendServer, and runs the cash-out dialog on a bare
 * FragmentActivity. The server and the signed-in user are process-wide, so the @After step stops
 * any server and clears UserSession to keep later tests from seeing them.
 */
package app.wallet

import android.os.Looper
import app.proto.WithdrawalRecordOuterClass.WithdrawalRecord
import androidx.fragment.app.FragmentActivity
import app.cancel.UserSession
import backend.awaitMain
import backend.startBackend
import backend.BackendServer
import com.telrevo.mobile.ui.core.createCashOutDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reward.dialog.NoviceTaskDialog

@RunWith(RobolectricTestRunner::class)
class WalletScreensTest {
    /**
     * Nullable because only the history test starts a server; the safe call in stop() lets the
     * dialog test tear down without one.
     */
    private var server: BackendServer? = null

    @After
    fun stop() { server?.stop(); UserSession.update(null) }

    /** The history screen lists the user's withdrawal records from the backend. */
    @Test
    fun historyListsRecords() {
        server = startBackend().apply {
            // The key "o1" has to match the openid put into UserSession below, because the history
            // screen asks the backend for that user's records.
            users["o1"] = BackendServer.User("o1", 0).apply {
                records += WithdrawalRecord.newBuilder().setAmount(30).setDesc("a").build()
                records += WithdrawalRecord.newBuilder().setAmount(50).setDesc("b").build()
            }
        }
        UserSession.update(UserSession.UserInfo(openid = "o1"))
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // The backend answers on IO threads, so this idles the main looper until both records
        // reach the adapter or 5 s pass.
        awaitMain { activity.adapter.itemCount == 2 }
        // The records come back in the order the server stored them: 30 first, then 50.
        assertEquals(listOf(30, 50), activity.adapter.items.map { it.amount })
    }

    /**
     * The cash-out dialog of the channel shows the cash; its confirm opens the task reward dialog,
     * whose set-up stops at its hidden text colour ("").
     */
    @Test
    fun cashSuccessOpensTaskDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The factory returns the dialog as its base type; the cast fails the test if the channel
        // builds a different dialog class.
        val dialog = createCashOutDialog("1.5") as CashSuccessDialog
        dialog.show(activity.supportFragmentManager, "cash")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1.5", dialog.binding.messageText.text.toString())

        dialog.binding.confirmButton.performClick()
        val error = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()
        assertTrue(error.toString(), error is StringIndexOutOfBoundsException || error is IllegalArgumentException)
        assertTrue(activity.supportFragmentManager.fragments.any { it is NoviceTaskDialog })
    }
}

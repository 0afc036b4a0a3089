/*
 * Runs WithdrawDialog against a local backend that holds user o1 with 20000 coins, signed in with
 * a withdraw count of 50. The user also has 12345 coins of local progress, and stop shuts the
 * server and resets the session and the progress. show idles the looper once after showing the
 * dialog. The tests compare the backend balance and the local progress before and after submit.
 */
package reward.dialog

import androidx.fragment.app.FragmentActivity
import app.cancel.UserSession
import app.settings.AppPreferences
import app.wallet.ProgressTracker
import backend.BackendServer
import backend.awaitMain
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class WithdrawDialogTest {
    private lateinit var server: BackendServer
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun start() {
        server = startBackend()
        server.users["o1"] = BackendServer.User("o1", 20000)
        UserSession.update(UserSession.UserInfo(openid = "o1", withdrawCount = 50))
        ProgressTracker.progress.value = 12345
    }

    @After
    fun stop() { server.stop(); UserSession.update(null); ProgressTracker.progress.value = 0 }

    private fun show() = WithdrawDialog().also {
        it.show(activity.supportFragmentManager, "withdraw")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The user's tier (by withdraw count) gives the payout, an exact one shown whole (not cut by
     * the double it is made from); submit withdraws the balance at the backend.
     */
    @Test
    fun tierPayoutThenWithdraw() {
        // the tier keys are hidden (all ""): each tier's level, count and rate are the one number it holds
        // the dialogs' screen flag reads the same hidden key once per run, as a Boolean: it is read before the tiers are stored
        app.util.ModeFlag.isEnabled()
        AppPreferences.putString("", """[{"":0},{"":50}]""")
        // 3000 coins to withdraw; after submit the backend balance drops by exactly that, from
        // 20000 to 17000.
        ProgressTracker.progress.value = 3000
        val dialog = show()
        assertEquals("0.15", dialog.binding.tvAmount.text.toString())
        assertEquals("5050%", dialog.binding.tvRate.text.toString())

        dialog.binding.btnSubmit.performClick()
        // Submit reaches the backend over HTTP, so the test waits until the dialog has dismissed
        // itself.
        awaitMain { !dialog.isAdded }
        assertEquals(20000L - 3000, server.users["o1"]!!.coins)
        // After the withdrawal the local progress is zeroed and the session's count goes from 50
        // to 51.
        assertEquals(0, ProgressTracker.progress.value)
        assertEquals(51, UserSession.getCount())
    }

    /** With no tier for the user there is no amount, and the 0.1 minimum refuses the withdraw. */
    @Test
    fun noTierIsRefused() {
        val dialog = show()
        dialog.binding.btnSubmit.performClick()
        // The real sleep gives any request time to reach the backend before the looper is idled,
        // so a refusal is told apart from a slow answer.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)
        assertEquals(20000L, server.users["o1"]!!.coins)
        // The balance and the progress are both unchanged, so nothing was debited.
        assertEquals(12345, ProgressTracker.progress.value)
    }
}

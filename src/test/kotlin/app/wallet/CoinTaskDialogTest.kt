/*
 * Shows the coin-task dialog and tests its balance display, its one-time pin prompt and the
 * withdraw path it takes when a tier is tapped. That path goes through a local backend server
 * holding one user. Each test leaves shared state behind, namely the server, the session and the
 * progress value, so the @After method clears them.
 */
package app.wallet

import ads.config2.AdConfig
import ads.useAdConfig
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.cancel.UserSession
import backend.BackendServer
import backend.awaitMain
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CoinTaskDialogTest {
    /** The wallet screen loads its slots at once: no slot holds ads here. */
    @Before
    fun noAds() = useAdConfig(AdConfig(emptyMap(), null, emptyList()))

    /**
     * Set only by the tests that tap a tier; stop() tolerates a null server.
     */
    private var server: BackendServer? = null
    // the wallet screen, a BaseActivity, hosts it (the sign-in answer needs one)
    private val host: FragmentActivity by lazy { Robolectric.buildActivity(WidgetPinActivity::class.java).setup().get() }

    @After
    fun stop() { server?.stop(); UserSession.update(null); ProgressTracker.progress.value = 0 }

    // no tier rows: a row stops at its hidden text colour (see WalletAdaptersTest)
    private fun show(host: FragmentActivity = this.host) = CoinTaskDialog.newInstance(true).also {
        // An empty list means no tier rows are bound when the dialog shows.
        CoinRepository.items.value = emptyList()
        it.show(host.supportFragmentManager, "task")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The coin-task dialog shows the balance in cash, also after it changes; the first task tap shows the pin prompt, once. */
    @Test
    fun showsBalanceThenPinPrompt() {
        ProgressTracker.progress.value = 12345
        val dialog = show()
        // 12345 coins show as 1.2345, which is the count divided by 10000 with four decimals.
        assertEquals("1.2345", dialog.binding.coinsText.text.toString())
        // A new progress value updates the text after an idle, so the dialog keeps observing the
        // balance.
        ProgressTracker.progress.value = 23456
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2.3456", dialog.binding.coinsText.text.toString())

        dialog.binding.taskButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.supportFragmentManager.fragments.any { it is CoinPinDialogFragment })
        // After the first tap shouldShowPin answers false, so the prompt appears only once.
        assertFalse(ProgressTracker.shouldShowPin())
    }

    private fun tapVariantTier(coins: Int): FragmentActivity {
        // The server and the local progress both start at 5000 coins for user o1.
        server = startBackend().apply { users["o1"] = BackendServer.User("o1", 5000) }
        UserSession.update(UserSession.UserInfo(openid = "o1"))
        ProgressTracker.progress.value = 5000
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = show(host)
        // onViewCreated with the binding is called by hand to run the variant set-up before the
        // tap.
        dialog.onViewCreated(dialog.binding, null)
        // the row's tap, as the adapter hands it on
        dialog.getAdapterFor().onWithdrawItem!!(CoinConfig(0, coins, coins, "t_1", 0, 0, true, false, false, false))
        return host
    }

    /**
     * The variant body (its set-up, onViewCreated(binding, state), which nothing calls): a tier tapped
     * without a reward ad is withdrawn at the backend, and the cash-out dialog of the channel is shown. (In a
     * BaseActivity host its loading dialog comes first and stops at its hidden service name: a plain host here.)
     */
    @Test
    fun variantTierIsWithdrawn() {
        val host = tapVariantTier(2000)
        awaitMain { host.supportFragmentManager.fragments.any { it is CashSuccessDialog } }
        // 5000 minus the 2000 withdrawn leaves 3000 at the server and in local progress.
        assertEquals(3000L, server!!.users["o1"]!!.coins)
        assertEquals(3000, ProgressTracker.progress.value)
        assertTrue(host.supportFragmentManager.fragments.any { it is CashSuccessDialog })
    }

    @Test
    fun variantTierAboveBalanceIsRefused() {
        val host = tapVariantTier(9000)
        shadowOf(Looper.getMainLooper()).idle()
        // the refusal is toasted with its text, which is hidden ("")
        assertEquals("", ShadowToast.getTextOfLatestToast())
        // A 9000-coin tier is more than the 5000 balance, so the server balance stays the same and
        // no success dialog opens.
        assertEquals(5000L, server!!.users["o1"]!!.coins)
        assertTrue(host.supportFragmentManager.fragments.none { it is CashSuccessDialog })
    }
}

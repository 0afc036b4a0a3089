/*
 * Shows the rating and withdraw dialogs in a Robolectric FragmentActivity and checks their views,
 * their close paths and how many animators run. It also drives the withdraw flow against a local
 * test backend. Several globals are shared between tests: the user session, ProgressTracker's
 * progress, the membership channel and the ad configuration. The tests set them and stop() resets
 * them, so each test starts signed out and with no ads. animateOnTheLooperClock is called before a
 * dialog is shown, so that animateFor can advance its animations and runningAnimators can count
 * them.
 */
package app.rating.picker

import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot
import ads.config2.ParallelConfig
import ads.useAdConfig
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.cancel.UserSession
import app.time.Clocks
import app.wallet.CashSuccessDialog
import app.wallet.CoinConfig
import app.wallet.CoinPinDialogFragment
import app.wallet.ExchangeDialogFragment
import app.wallet.LoadingDialogFragment
import app.wallet.ProgressTracker
import app.wallet.WidgetPinActivity
import backend.BackendServer
import backend.awaitMain
import backend.startAppWithSettings
import backend.startBackend
import membership.MembershipState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import app.adapter.animateFor
import app.adapter.animateOnTheLooperClock
import app.adapter.runningAnimators

@RunWith(RobolectricTestRunner::class)
class RatingPickerDialogsTest {
    private var server: BackendServer? = null
    /**
     * Created lazily, so a test that builds its own wallet activity never creates this host.
     */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    private val tier = CoinConfig(0, 10000, 10000, "t_1", 0, 0, true, false, false, false)

    @After
    fun stop() {
        // server is null in tests that never sign in, hence the safe call; the other globals are
        // reset unconditionally.
        server?.stop(); UserSession.update(null); ProgressTracker.progress.value = 0
        MembershipState.update("", 0); useAdConfig(null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The 5-step dialog shows today's finished tasks (3 of 5: 60 %); the icon and the cancel button close it, and its endless animations stop. */
    @Test
    fun stepDialogShowsTasksAndCloses() {
        // Three updates stamped with the current time count as three tasks finished today; 3 of 5
        // gives the 60 asserted for the progress bar.
        repeat(3) { ProgressTracker.updateWithClock(Clocks.now()) }
        val fm = host.supportFragmentManager
        animateOnTheLooperClock()
        // The baseline is taken before the dialog is shown, so the later comparisons count only
        // the dialog's own animators.
        val running = runningAnimators()
        val first = RatingDialogFragment().also { it.show(fm, "rating"); idle() }
        assertEquals(60, first.binding.progressBar.progress)
        assertEquals("3", first.binding.tvCount.text.toString())
        assertEquals("/5", first.binding.tvMax.text.toString())
        // Advances 600 ms of animation time so that the dialog's looping animators have started
        // before they are counted.
        animateFor(600)
        assertEquals(running + 2, runningAnimators())
        first.binding.ivIcon.performClick(); idle()
        assertFalse(first.isAdded)
        // Returning to the baseline shows that dismissing the dialog cancels its looping animators
        // and does not leave them running.
        assertEquals(running, runningAnimators())

        // A fresh instance is used to test the second close path, the cancel button, on its own.
        val second = RatingDialogFragment().also { it.show(host.supportFragmentManager, "rating"); idle() }
        second.binding.btnCancel.performClick(); idle()
        assertFalse(second.isAdded)
    }

    /** The withdraw dialog's three endless animations start after its pop, and stop when it is closed. */
    @Test
    fun withdrawDialogClosedStopsItsAnimations() {
        val fm = host.supportFragmentManager
        animateOnTheLooperClock()
        val running = runningAnimators()
        val dialog = WalletWithdrawDialog.newInstance(tier)
        dialog.show(fm, "withdraw")
        animateFor(600)
        assertEquals(running + 3, runningAnimators())
        dialog.binding.closeButton.performClick(); idle()
        assertFalse(dialog.isAdded)
        assertEquals(running, runningAnimators())
    }

    /** Signed in, with 20000 coins at the backend and slot 2000 holding one Kuaishou ad. */
    private fun signedIn() {
        // The backend user o1 starts with 20000 coins, and the local session and progress are set
        // to the same figure so the app and the server agree.
        server = startBackend().apply { users["o1"] = BackendServer.User("o1", 20000) }
        UserSession.update(UserSession.UserInfo(openid = "o1", dayCount = 10000))
        ProgressTracker.progress.value = 20000
        // One ad source keyed 5, and slot 2000 with a single model naming that source, so the
        // withdraw's ad has exactly one candidate.
        useAdConfig(AdConfig(mapOf(5 to "ks-app"), null,
            listOf(AdSlot(2000, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdModel(5, "11", "400", 0, 1))), null))))
    }

    /** The confirm tapped: the loading dialog counts (100 ticks of 30 ms), then the ad runs and its bid report withdraws. */
    private fun confirm(dialog: WalletWithdrawDialog) {
        dialog.binding.confirmButton.performClick()
        // Commits the pending transaction immediately, so the loading dialog can be found before
        // the main looper runs.
        host.supportFragmentManager.executePendingTransactions()
        assertTrue(host.supportFragmentManager.fragments.any { it is LoadingDialogFragment })
        // Waits until the withdraw dialog has removed itself, which happens on both the success
        // path and the refusal path.
        awaitMain { !dialog.isAdded }
    }

    /**
     * Signed in, confirm shows the loading dialog, then the slot-2000 ad in the dialog; its bid report
     * withdraws the tier at the backend and the channel's cash-out dialog shows the cash. The tier's JSON keys are
     * hidden (all ""): the one value it holds is its coins, and its login days too, which the user has here.
     */
    @Test
    fun signedInConfirmWithdrawsAndShowsCashOut() {
        signedIn()
        // The arguments are replaced after newInstance, so the dialog reads its tier from this
        // JSON bundle.
        val dialog = WalletWithdrawDialog.newInstance(tier).apply { arguments = Bundle().apply { putString("", """{"":10000}""") } }
        dialog.show(host.supportFragmentManager, "withdraw"); idle()
        confirm(dialog)
        val cashOut = host.supportFragmentManager.fragments.filterIsInstance<CashSuccessDialog>().single()
        // The 10000-coin tier is shown as a cash value of 1.0.
        assertEquals("1.0", cashOut.binding.messageText.text.toString())
        // The backend balance drops from 20000 to 10000, and the local progress drops by the same
        // amount.
        assertEquals(10000L, server!!.users["o1"]!!.coins)
        assertEquals(10000, ProgressTracker.progress.value)
    }

    /**
     * From its caller (the coin-task dialog's exchange builder): the tier goes through its hidden JSON keys,
     * which keep only its last value (a flag), so it comes back with 0 coins; the backend refuses that and the
     * dialog closes with the (hidden, "") error and no cash-out.
     */
    @Test
    fun tierThroughHiddenKeysIsRefused() {
        signedIn()
        // Opens the dialog through the exchange builder instead of newInstance, so the tier is
        // re-encoded on the way as described above.
        ExchangeDialogFragment.builder.show(host.supportFragmentManager, tier); idle()
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<WalletWithdrawDialog>().single()
        confirm(dialog)
        assertFalse(dialog.isAdded)
        assertEquals("", ShadowToast.getTextOfLatestToast())
        assertTrue(host.supportFragmentManager.fragments.none { it is CashSuccessDialog })
        // The balance is still 20000, so the refused withdrawal took nothing.
        assertEquals(20000L, server!!.users["o1"]!!.coins)
    }

    /**
     * In the wallet screen (its caller, a BaseActivity): signed out, confirm starts the WeChat sign-in
     * (not installed here: reported, text hidden ""); with a channel it first asks with the pin prompt, whose confirm
     * does the same. Signed in, the confirm stops at its hint, whose inflater service name is hidden (""). Close closes.
     */
    @Test
    fun walletScreenConfirmSignsInOrStopsAtHint() {
        // Starts the app with its remote settings and clears the coin list, so the wallet screen
        // opens with no coin items.
        startAppWithSettings()
        app.wallet.CoinRepository.items.value = emptyList()
        val wallet = Robolectric.buildActivity(WidgetPinActivity::class.java).setup().get()
        val fm = wallet.supportFragmentManager
        WalletWithdrawDialog.show(fm, tier); idle()
        val dialog = fm.fragments.filterIsInstance<WalletWithdrawDialog>().single()

        // Signed out and with no channel, confirm goes straight to sign-in; this produces exactly
        // one toast and no pin prompt.
        dialog.binding.confirmButton.performClick(); idle()
        assertEquals("", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(fm.fragments.none { it is CoinPinDialogFragment })

        // Once a membership channel is set, confirm shows the pin prompt first; its own confirm
        // starts the same sign-in and adds a second toast.
        MembershipState.update("c", 0)
        dialog.binding.confirmButton.performClick(); idle()
        fm.fragments.filterIsInstance<CoinPinDialogFragment>().single().binding.confirmButton.performClick(); idle()
        assertEquals(2, ShadowToast.shownToastCount())
        assertTrue(fm.fragments.none { it is CoinPinDialogFragment })

        dialog.binding.closeButton.performClick(); idle()
        assertFalse(dialog.isAdded)

        // The channel set earlier is still in place; the user is now signed in as well, so confirm
        // goes past sign-in.
        UserSession.update(UserSession.UserInfo(openid = "o1"))
        WalletWithdrawDialog.show(fm, tier); idle()
        fm.fragments.filterIsInstance<WalletWithdrawDialog>().single().binding.confirmButton.performClick()
        // The failure is thrown while the main looper runs, so it is caught around idle() and
        // checked to be the LayoutInflater NullPointerException.
        val error = runCatching { idle() }.exceptionOrNull()
        assertTrue(error.toString(), error is NullPointerException && "LayoutInflater" in error.message.orEmpty())
    }
}

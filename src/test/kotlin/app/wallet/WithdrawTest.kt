/*
 * Covers the withdraw screen: its balance, the rewarded-ad credit with the row guide that follows
 * it, and the withdraw dialog's path from a tapped row to the backend. It also covers the view
 * model refusing a row that costs more than the balance. Those steps share the process-wide
 * UserSession, ProgressTracker and CoinRepository, and often a BackendServer, so each test sets
 * what it needs before building a screen, and @After resets all of them.
 */
package app.wallet

import ads.config2.AdConfig
import ads.useAdConfig
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.cancel.UserSession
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reward.dialog.CoinRewardDialog3

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    /** The withdraw screen loads slot 2000 at once: no slot holds ads here. */
    @Before
    fun noAds() = useAdConfig(AdConfig(emptyMap(), null, emptyList()))

    /**
     * Nullable because only some tests start a server; stop() uses a safe call for the rest.
     */
    private var server: BackendServer? = null

    /**
     * Resets every singleton a test may have set, so that one test's balance or user never leaks
     * into the next.
     */
    @After
    fun stop() { server?.stop(); UserSession.update(null); ProgressTracker.progress.value = 0; CoinRepository.items.value = emptyList() }

    /** The withdraw activity shows the balance of the wallet it is given, in coins and cash. */
    @Test
    fun activityShowsBalance() {
        // the wallet's keys are hidden (all ""): the one value it holds is the coin count
        val intent = Intent(RuntimeEnvironment.getApplication(), WithdrawActivity::class.java)
            .putExtra(WithdrawActivity.EXTRA_WALLET, """{"":12345}""")
        val activity = Robolectric.buildActivity(WithdrawActivity::class.java, intent).setup().get()
        // Runs the posted work that fills the coin views from the wallet extra.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12345", activity.binding.coinCount.text.toString())
        assertEquals("BzBzzzz1783 1.23", activity.binding.coinAmount.text.toString())
    }

    /**
     * The first rewarded ad's report (as the shown ad hands it to the screen's listener) is
     * credited at the backend; the coin dialog shows the coins, and when it closes the guide over the rows shows.
     */
    @Test
    fun firstRewardedAdShowsCoinDialogThenRowGuide() {
        // The user starts at 0 coins, so the 100 seen later is entirely the credit from this
        // report.
        server = startBackend().apply { users["o1"] = BackendServer.User("o1", 0) }
        UserSession.update(UserSession.UserInfo(openid = "o1"))
        val activity = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        val before = decor.childCount
        // The listener is built directly and given a bid report as a shown ad would hand it,
        // without loading a real ad.
        WithdrawActivity.RewardAdEventListener(activity).onAdBidReported("u1", 2000, 5, "11", 700, 1000, "r1")
        // The credit call answers on an IO thread; the coin dialog only appears after it returns.
        awaitMain { activity.supportFragmentManager.fragments.any { it is CoinRewardDialog3 } }
        assertEquals(100L, server!!.users["o1"]!!.coins)
        // Dismissing the coin dialog is what triggers the guide over the rows.
        activity.supportFragmentManager.fragments.filterIsInstance<CoinRewardDialog3>().single().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // The decor gained a child, so the guide overlay was added.
        assertTrue(decor.childCount > before)
    }

    /** The withdraw dialog shows the balance and its rows; a row tapped passes the checks and is withdrawn at the backend. */
    @Test
    fun rowBelowBalanceIsWithdrawn() {
        // 2000 coins on the server matches the local balance set below, so the checks and the
        // server agree.
        server = startBackend().apply { users["o1"] = BackendServer.User("o1", 2000) }
        UserSession.update(UserSession.UserInfo(openid = "o1"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The argument JSON carries one row costing 500 coins under the keys the fragment reads.
        val fragment = WithdrawFragment().apply { arguments = Bundle().apply { putString("", """{"":[{"":500}]}""") } }
        fragment.show(activity.supportFragmentManager, "withdraw")
        shadowOf(Looper.getMainLooper()).idle()
        // The balance is set after the dialog is shown; the second idle lets its observer update
        // the coin text.
        ProgressTracker.progress.value = 2000
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2000", fragment.binding.coin.text.toString())

        assertEquals(1, fragment.binding.recyclerView.adapter!!.itemCount)
        // the row as the server sends it (with the hidden keys the wallet JSON cannot carry its task)
        fragment.onWalletItem(AdSlotRequest(500, 1, RewardTask("t_1", 0, 0, 0, 0, true)))
        // 2000 − 500 = 1500 once the withdraw call has reached the server.
        awaitMain { server!!.users["o1"]!!.coins == 1500L }
        assertEquals(1500L, server!!.users["o1"]!!.coins)
    }

    @Test
    fun rowAboveBalanceIsRefused() {
        // A balance of 100 against a row of 500 coins leaves too few coins.
        ProgressTracker.progress.value = 100
        val codes = mutableListOf<WithdrawErrorCode>()
        // The callback is called once with COIN_DISCONTENT; the list catches any second call.
        WithdrawViewModel(RuntimeEnvironment.getApplication()).checkWithdrawEligibility(AdSlotRequest(500, 1, null)) { code, _ -> codes += code }
        assertEquals(listOf(WithdrawErrorCode.COIN_DISCONTENT), codes)
    }
}

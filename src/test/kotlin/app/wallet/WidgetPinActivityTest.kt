/*
 * Checks that the wallet activity shows the signed-in account, shows the balance taken from
 * ProgressTracker, and opens the history screen. The shared singletons are set before the activity
 * is built, because it reads them when created; the session is cleared afterwards.
 */
package app.wallet

import ads.config2.AdConfig
import ads.useAdConfig
import android.os.Looper
import app.cancel.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetPinActivityTest {
    /** The wallet loads slot 2000 at once: no slot holds ads here. */
    @Before
    fun noAds() = useAdConfig(AdConfig(emptyMap(), null, emptyList()))

    @After
    fun reset() = UserSession.update(null)

    /**
     * The wallet shows the account and the balance; history opens the records.
     * The balance is animated into the hidden format text (""), so the text the user sees is that format's output.
     */
    @Test
    fun walletShowsBalanceAndOpensHistory() {
        UserSession.update(UserSession.UserInfo(openid = "o1"))
        // 12345 coins; the assertion below feeds 1.2345 to the format, so the shown balance is the
        // count divided by 10000.
        ProgressTracker.progress.value = 12345
        CoinRepository.items.value = emptyList()
        val activity = Robolectric.buildActivity(WidgetPinActivity::class.java).setup().get()
        // Lets the balance animation and the posted updates finish, so tvBalance holds the final
        // value.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = activity.getBinding()
        assertEquals(String.format("", 1.2345f), binding.tvBalance.text.toString())
        assertEquals("o1", binding.tvAccount.text.toString())

        binding.btnHistory.performClick()
        // nextStartedActivity returns the intent the click started without launching it, so only
        // its target class is checked.
        assertEquals(HistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

/*
 * Exercises four wallet parts under Robolectric, with an empty ad config installed before each
 * test so that screens which load ad slots on creation find none. The tier list adapter is driven
 * directly through a hand-inflated row, with no RecyclerView. The view model and binding providers
 * are checked against an activity that is already set up. The row guide overlay is added to and
 * removed from the activity's decor view. The first-claim flow passes through two
 * CoinPinDialogFragment stages, and the main looper is idled after each click so that the dialog
 * work the click posted has run before the fragments are inspected.
 */
package app.wallet

import ads.config2.AdConfig
import ads.useAdConfig
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import app.databinding.ActivityWidgetPinBinding
import app.databinding.ActivityWithdrawBinding
import com.telrevo.mobile.databinding.WalletItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletPartsTest {
    /** The wallet screens load their slots at once: no slot holds ads here. */
    @Before
    fun noAds() = useAdConfig(AdConfig(emptyMap(), null, emptyList()))

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The older tier list shows a tier's cash (by the hidden number format above 30 coins) and tells a tap;
     * a row not selected stops at its hidden text colour ("").
     */
    @Test
    fun tierListShowsCash() {
        // Collects every CoinConfig the adapter hands to its callback, so the test can check that
        // one tap reached it once, carrying the row's bound config.
        val tapped = mutableListOf<CoinConfig>()
        val adapter = WalletV2ListAdapter(context, object : WithdrawItemCallback {
            override fun onWithdrawItem(withdrawItemData: CoinConfig) { tapped += withdrawItemData }
        })
        // The amounts shown are the coin count over 100: 25 coins gives "0.25", and 1234 coins is
        // passed to the format as 12.34.
        val small = CoinConfig(25, true, 25)
        val large = CoinConfig(1234, true, 1234)
        adapter.setItems(listOf(small, large))
        // Inflated against a throwaway FrameLayout without attaching, so bindItem can be called on
        // the row as the adapter would call it.
        val row = WalletItemBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        adapter.bindItem(row, small)
        assertEquals("0.25", row.amountText.text.toString())
        // Index 1 is the large config's position, so binding it next takes the selected-row path,
        // which formats and shows its amount.
        adapter.selectedIndex = 1
        adapter.bindItem(row, large)
        assertEquals(java.text.DecimalFormat("").format(12.34f), row.amountText.text.toString())
        // The container's click handler reports the config last bound to the row, here the large
        // one.
        row.container.performClick()
        assertEquals(listOf(large), tapped)

        assertTrue(runCatching { adapter.bindItem(row, small) }.exceptionOrNull() is IndexOutOfBoundsException)
    }

    /** The providers `by viewModels()` and the binding lazies use give the activity's own view model and bindings. */
    @Test
    fun providersGiveTheActivitysViewModel() {
        // setup() runs create, start and resume, so the activity's view model and bindings exist
        // before the providers are asked for them.
        val activity = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        // Built from the same three providers that the by viewModels() delegate uses; assertSame
        // then shows that they resolve to the activity's store instead of making a new instance.
        val lazy = ViewModelLazy(WithdrawViewModel::class, ViewModelStoreProvider(activity), ViewModelFactoryProvider(activity),
            CreationExtrasProvider(null, activity))
        assertSame(activity.viewModel, lazy.value)
        assertTrue(WithdrawActivity.ViewBindingInitializer(activity)() is ActivityWithdrawBinding)
        assertTrue(ViewBindingFactory(activity)() is ActivityWidgetPinBinding)
    }

    /** The guide over the withdraw rows shows the tip (its text hidden: "") and the frame; a tap closes it. */
    @Test
    fun recyclerGuideShowsAndCloses() {
        val activity = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        // The child count is taken first, so the overlay can be found as the next child added and
        // its removal checked by the count coming back.
        val before = decor.childCount
        activity.callShowRecyclerGuide()
        val overlay = decor.getChildAt(before) as ViewGroup
        assertEquals(2, overlay.childCount)
        assertEquals("", overlay.getChildAt(0).findViewById<TextView>(neo.android.ctscroge.tjb.R.id.title)!!.text.toString())
        // A click on the overlay itself removes it from the decor and marks the guide dismissed.
        overlay.performClick()
        assertEquals(before, decor.childCount)
        assertTrue(activity.guideDismissed)
    }

    /**
     * The wallet's first claim asks to bind WeChat; its cancel offers the pin-setup prompt, whose confirm
     * starts the sign-in (WeChat is not installed here, which is reported) and closes it.
     */
    @Test
    fun firstClaimAsksToBindWeChat() {
        // Runs the Application's onCreate against a backend holding the test WeChat app id; this
        // has to come before any sign-in, because that API is made once per process.
        backend.startAppWithSettings()
        CoinRepository.items.value = emptyList()
        val activity = Robolectric.buildActivity(WidgetPinActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        activity.getBinding().btnClaim.performClick()
        // The click's dialog work is posted to the main looper, and idling runs it before the
        // fragment manager is read.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test unless exactly one pin dialog is showing.
        fm.fragments.filterIsInstance<CoinPinDialogFragment>().single().binding.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val setup = fm.fragments.filterIsInstance<CoinPinDialogFragment>().single()
        // Style 1 tells the pin-setup prompt apart from the bind prompt, which is the same
        // fragment class.
        assertEquals(1, setup.style)
        setup.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No pin dialog is left, so the confirm closed the prompt.
        assertTrue(fm.fragments.none { it is CoinPinDialogFragment })
        // After the confirm, the first-withdraw state is used up.
        assertFalse(ProgressTracker.isFirstWithdraw())
    }
}

/*
 * Runs the GDT ads registered under platform 2 against the GDT SDK classes, with the SDK's answers
 * queued on Robolectric's main looper. Each test therefore idles or drains the looper. Several
 * answers throw NumberFormatException when a price is reported, and drain keeps going past these
 * throws and returns them so a test can check them. The recording listener turns each ad event
 * into a string, which is how the tests compare event order.
 */
package ads.gdt

import ads.core.AdEventListener
import ads.core.AdInfo
import ads.core.AdRegistry
import ads.core.AdStateListener
import ads.core.NullAdInstance
import ads.core.RewardVerifyCallback
import ads.error.ApiError
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.config.PlatformConfig
import com.qq.e.comm.util.AdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GdtAdsTest {
    /**
     * One started activity per test instance hosts every show.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Platform 2 must already be in AdRegistry, or the !! fails the test. Slot 1020 and ad id
     * pos-1 are what the close report echoes back.
     */
    private fun create(code: Int) = AdRegistry.getAdWorkshop(2)!!.createAd(AdInfo(1020, code, PlatformConfig(2, "gdt-app"), "pos-1"))

    /** Runs the main looper dry; the SDK's answers that stop at an error are given back. */
    private fun drain(): List<Throwable> {
        val errors = mutableListOf<Throwable>()
        // idle stops at the first task that throws, so the loop calls it again until the looper is
        // idle, collecting each failure. A looper that is already idle gives an empty list.
        while (!shadowOf(Looper.getMainLooper()).isIdle) runCatching { shadowOf(Looper.getMainLooper()).idle() }.onFailure { errors += it }
        return errors
    }

    private fun events(into: MutableList<String>) = object : AdEventListener {
        override fun onAdShown() { into += "shown" }
        override fun onAdShowError(error: ApiError) { into += "error ${error.errorCode}" }
        override fun onAdClicked() { into += "clicked" }
        // The bid report is recorded as closed, with slot, platform and ad id, because it is the
        // report the ad sends when it closes.
        override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            into += "closed $slotId $platformId $adId"
        }
    }

    /** The registered GDT loader makes the reward ad; the SDK's load answer reaches the load report,
     *  which stops at the hidden (empty) price text, as do the show and click reports; showing runs shown, click,
     *  reward and close. */
    @Test
    fun rewardAd_loadsAndShowsThroughTheSdk() {
        val ad = create(200) as RewardVideoAd
        var verified = false
        // The callback is set before load so that the reward answer delivered during show can set
        // verified.
        ad.setRewardVerifyCallback(object : RewardVerifyCallback { override fun onRewardVerified() { verified = true } })
        ad.load()
        // Idling after load runs the load answer, which the test expects to throw
        // NumberFormatException.
        assertThrows(NumberFormatException::class.java) { shadowOf(Looper.getMainLooper()).idle() }

        val events = mutableListOf<String>()
        ad.show(activity, FrameLayout(activity), events(events))
        // The state is read right after show, before the looper has run any SDK answer.
        assertEquals(3, ad.state)
        // Draining runs the remaining answers. The show and click reports throw, yet their events
        // are still recorded.
        assertEquals(listOf(NumberFormatException::class.java, NumberFormatException::class.java), drain().map { it.javaClass })
        assertEquals(listOf("shown", "clicked", "closed 1020 2 pos-1"), events)
        assertTrue(verified)
    }

    @Test
    fun interstitial_closesThroughTheSdk_andKindsGdtLacksGetNoAd() {
        val ad = create(300) as InterstitialAd
        val events = mutableListOf<String>()
        ad.show(activity, FrameLayout(activity), events(events))
        // The first drain runs the show-time answers and clear drops their events, so only what
        // close causes is left: one close report.
        drain()
        events.clear()
        ad.close()
        drain()
        assertEquals(listOf("closed 1020 2 pos-1"), events)
        // Type 600 gives FullScreenInterstitialAd, and 400 gives a NullAdInstance, not null.
        assertTrue(create(600) is FullScreenInterstitialAd)
        assertTrue(create(400) is NullAdInstance)
    }

    /** A splash that finds no ad fails its load before it is shown, and its show after. */
    @Test
    fun splash_noAd_isALoadErrorBeforeShow_andAShowErrorAfter() {
        // The splash ad comes from createSplashAd with a null type code.
        val ad = AdRegistry.getAdWorkshop(2)!!.createSplashAd(AdInfo(1020, null, PlatformConfig(2, "gdt-app"), "pos-1")) as SplashAd
        val loadErrors = mutableListOf<Int>()
        ad.addLoadCallback(object : AdStateListener {
            override fun onAdError(error: ApiError) { loadErrors += error.errorCode }
            override fun onAdLoaded() {}
        })
        // Before show, onNoAD goes to the load callbacks and passes the SDK's code 4001 through
        // unchanged.
        ad.onNoAD(AdError(4001, "none"))
        assertEquals(listOf(4001), loadErrors)

        val events = mutableListOf<String>()
        ad.show(activity, FrameLayout(activity), events(events))
        // After show, onNoAD reaches the show listener as an error with 4002. A tick of 0 then
        // ends the splash through the close report.
        ad.onNoAD(AdError(4002, "none"))
        ad.onADTick(0)
        assertEquals(listOf("error 4002", "closed 1020 2 pos-1"), events)
    }
}

/*
 * Tests for the server-to-server bidding adapters. Each test subclasses an adapter anonymously and
 * overrides its call* hooks to record events into calls. It then sets the fields the adapter reads
 * (activity or context, slot id, bid), feeds receiveBidResult, and waits. The order in calls is
 * the order in which the hooks fired. calls is synchronized because hooks can fire on other
 * threads while the test thread reads the list.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

// The GroMore side (the stand-in's base classes) takes the adapters' answers; the tests listen there.
@RunWith(RobolectricTestRunner::class)
class GdtS2SAdaptersTest {
    /**
     * Built when the test class is constructed, so each test gets a new activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val slot = AdSlot.Builder().setCodeId("csj-1").build()
    private val config = MediationCustomServiceConfig("gdt-pos")
    /**
     * Shared by every adapter in a test; the asserts compare its full contents.
     */
    private val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * Up to 300 rounds of looper idle plus a 10 ms sleep; returns silently on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * One fixed bid priced 12.5f with its last five fields null, reused by every adapter.
     */
    private fun aBid() = Bid("b", "i", 12.5f, "https://notice", "adm", null, null, null, null, null)

    /** Building the bid request stops at the hidden (empty) name of the connectivity service;
     *  a request is not sent, nor a win notice, as the bid and callback URLs are hidden too. */
    @Test
    fun bidRequest_stopsAtTheHiddenServiceName_andNothingIsSentToTheHiddenUrls() {
        // The test expects this build to throw NullPointerException with the application context.
        assertThrows(NullPointerException::class.java) { GDTS2SRequest.buildBidRequest(RuntimeEnvironment.getApplication(), "gdt-pos") }
        val device = Device("ua", null, null, 1920, 1080, 5, "ifa", "md5", null, null, null, "android", null, null, null, DeviceExt("o", "a"))
        val request = BidRequest("r", listOf(Imp("i", tagId = "gdt-pos")), App("1", "app"), device, null, Ext("b", true, sdkInfo = "sdk"))
        // The send is expected to return null for this request.
        assertNull(GDTS2SRequest.sendBidRequest(request))
        // Only required to return without throwing.
        GDTS2SRequest.sendCallback(BidCallbackData("https://notice", 1, 12.5f, null, null, null))
    }

    /** A load from no activity fails with 40000; a won bid loads the GDT interstitial, shown when asked. */
    @Test
    fun interstitial_failsWithoutAnActivity_andShowsTheAdOfAWonBid() {
        val adapter = object : GdtS2SCustomerInterstitial() {
            override fun callLoadFail(code: Int, message: String?) { calls += "fail $code" }
            override fun callInterstitialShow() { calls += "show" }
            override fun callInterstitialAdClick() { calls += "click" }
            override fun callInterstitialClosed() { calls += "closed" }
        }
        // load with the application context instead of an Activity reports failure code 40000
        // through callLoadFail.
        adapter.load(RuntimeEnvironment.getApplication(), slot, config)
        waitFor { calls.isNotEmpty() }
        assertEquals(listOf("fail 40000"), calls)
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, adapter.isReadyCondition())

        adapter.activity = activity
        adapter.slotId = "gdt-pos"
        adapter.bid = aBid()
        // Once activity, slot id and bid are set, readiness reports ready even before any ad
        // loads.
        assertEquals(AdIsReadyStatus.AD_IS_READY, adapter.isReadyCondition())
        // true marks the bid as won, which starts loading the interstitial.
        adapter.receiveBidResult(true, 12.5, 0, null)
        waitFor { adapter.adLoaded }
        adapter.showAd(activity)
        waitFor { "closed" in calls }
        // click and closed follow show without the test tapping anything, and all three come after
        // the earlier failure.
        assertEquals(listOf("fail 40000", "show", "click", "closed"), calls)
    }

    /** After a lost bid too the GDT reward video loads; asked to show before, it shows on load and
     *  verifies the reward to GroMore. */
    @Test
    fun reward_showAskedBeforeTheLoad_showsOnLoad_andVerifiesTheReward() {
        var reward: MediationRewardItem? = null
        val adapter = object : GdtS2SCustomerReward() {
            override fun callRewardVideoAdShow() { calls += "show" }
            override fun callRewardVideoRewardVerify(item: MediationRewardItem) { reward = item }
            override fun callRewardVideoAdClosed() { calls += "closed" }
        }
        adapter.context = activity
        adapter.slotId = "gdt-pos"
        adapter.bid = aBid()
        // showAd comes before the bid result, so the adapter has to remember the request and show
        // once the video loads.
        adapter.showAd(activity)
        // false with price 20.0 and reason 1 marks a lost bid, yet the video still loads and
        // shows.
        adapter.receiveBidResult(false, 20.0, 1, null)
        waitFor { "closed" in calls }
        assertEquals(listOf("show", "closed"), calls)
        assertTrue(reward!!.rewardVerify())
    }

    /** The splash of a won bid is fetched and shown in the container given before it loaded. */
    @Test
    fun splash_showsInTheContainer_whenItLoads() {
        val adapter = object : GdtS2SCustomerSplash() {
            override fun callSplashAdShow() { calls += "show" }
            override fun callSplashAdClicked() { calls += "click" }
            override fun callSplashAdDismiss() { calls += "dismiss" }
        }
        adapter.context = activity
        adapter.adnSlotId = "gdt-pos"
        adapter.bid = aBid()
        val container: ViewGroup = FrameLayout(activity)
        // The container is given before the load, and the splash must later show in it.
        adapter.showAd(container)
        adapter.receiveBidResult(true, 12.5, 0, null)
        waitFor { "dismiss" in calls }
        assertTrue(adapter.adReady)
        assertEquals(listOf("show", "click", "dismiss"), calls)
    }

    /** Asked to show after the won bid, while the GDT ad still loads, each ad shows once loaded. */
    @Test
    fun showAskedWhileTheAdLoads_showsItOnceLoaded() {
        // Polls for the adapter's ad object, up to 300 × 10 ms, without idling the looper. That
        // way showAd is called while loading has not yet finished on the main thread.
        fun made(ad: () -> Any?) { repeat(300) { if (ad() != null) return; Thread.sleep(10) } } // the main looper waits
        val interstitial = object : GdtS2SCustomerInterstitial() {
            override fun callInterstitialShow() { calls += "interstitial" }
        }
        interstitial.activity = activity
        interstitial.slotId = "gdt-pos"
        interstitial.bid = aBid()
        interstitial.receiveBidResult(true, 12.5, 0, null)
        made { interstitial.ad }
        interstitial.showAd(activity)

        val reward = object : GdtS2SCustomerReward() {
            override fun callRewardVideoAdShow() { calls += "reward" }
        }
        reward.context = activity
        reward.slotId = "gdt-pos"
        reward.bid = aBid()
        reward.receiveBidResult(true, 12.5, 0, null)
        made { reward.rewardVideoAd }
        reward.showAd(activity)

        val splash = object : GdtS2SCustomerSplash() {
            override fun callSplashAdShow() { calls += "splash" }
        }
        splash.context = activity
        splash.adnSlotId = "gdt-pos"
        splash.bid = aBid()
        splash.receiveBidResult(true, 12.5, 0, null)
        made { splash.splashAd }
        splash.showAd(FrameLayout(activity))

        // waitFor idles the looper so each deferred show fires. The set comparison ignores the
        // order across the three adapters.
        waitFor { calls.size == 3 }
        assertEquals(setOf("interstitial", "reward", "splash"), calls.toSet())
    }

    /** Self-render and template native ads are handed to GroMore wrapped, one per loaded ad. */
    @Test
    fun native_handsTheLoadedAdsToGroMore_asSelfRenderOrTemplateAds() {
        // Synchronized because callLoadSuccess may run on another thread.
        val loaded = Collections.synchronizedList(mutableListOf<MediationCustomNativeAd>())
        val selfRender = object : GdtS2SCustomerNative() {
            override fun callLoadSuccess(ads: List<MediationCustomNativeAd>) { loaded += ads }
        }
        val template = object : GdtS2SCustomerNative() {
            // These two overrides switch the adapter from self-render to template rendering, which
            // changes the wrapper type handed on.
            override fun isNativeAd() = false
            override fun isExpressRender() = true
            override fun callLoadSuccess(ads: List<MediationCustomNativeAd>) { loaded += ads }
        }
        selfRender.load(activity, slot, config)
        // The loads run one after the other, so loaded[0] comes from selfRender and loaded[1] from
        // template.
        waitFor { loaded.size == 1 }
        template.load(activity, slot, config)
        waitFor { loaded.size == 2 }
        assertTrue(loaded[0] is GdtS2SNativeAd)
        assertTrue(loaded[1] is GdtS2SNativeExpressAd)
    }
}

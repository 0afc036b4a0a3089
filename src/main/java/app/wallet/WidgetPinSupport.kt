/*
 * Gathers small wallet helpers over the session, the ad slot manager and the event reporter: the
 * signed-in user's openid, banner preloading at a container's width, the wallet switch, ad event
 * reporting, slot constants and a full-screen ad loader.
 */
package app.wallet

import android.app.Activity
import android.view.ViewGroup
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.EventReporter
import app.cancel.UserSession
import app.text.StringDecoder

/** The account the wallet screen shows: the signed-in user's openid. */
object AccountHolder {
    /**
     * Empty when there is no user info or no openid.
     */
    fun getToken() = UserSession.getUserInfo()?.openid.orEmpty()
}

/** Preloads the banner under the wallet (slot 1041) at its container's width. */
object BannerNavigator {
    /**
     * Uses the width at call time, which is 0 if the container has not been laid out yet.
     */
    fun preloadBanner(container: ViewGroup) = AdSlotManager.instance.refreshAd(1041, container.width)
}

/** Whether the wallet config lets the user withdraw (its wallet switch); the one caller drops the answer. */
object WithdrawValidator {
    fun validate(settings: WalletSettings) = settings.walletVisible
}

object AdEventTracker {
    val EVENT_SHOWING = StringDecoder.decode("", "")
}

/** Reports an ad's state as an event. */
object AdStatusMonitor {
    fun reportAdStatus(event: String) = EventReporter.reportEvent(event)
}

/** The wallet's full-screen video slot. */
object AdSlotConfig {
    const val SLOT_WITHDRAW_VIDEO_V = 2000
}

/** Options of a full-screen ad: the slot it loads. */
object SdkOptionsBuilder {
    /**
     * Returns the slot id itself; no options object is built.
     */
    fun buildFullscreen(slotId: Int) = slotId
}

/** A full-screen ad request of the wallet, loaded through the project's slot loader. */
object WalletAds {
    class CreateWithOptions(private val slotId: Int, private val callback: AdLoadCallback) {
        /**
         * Each call asks the slot manager again, and nothing is cached here.
         */
        fun load() = AdSlotManager.instance.loadAd(slotId, callback = callback)
    }
}

/** Called on each resume; nothing says what it collects (BaseActivity.onResume already reports the screen). */
object Collector {
    /**
     * The body is empty, so calls have no effect.
     */
    fun collectOnResume(activity: Activity) {}
}

/** The wallet prompt's argument: the current row as JSON. */
object WalletJson {
    fun toJson(slot: AdSlotRequest) = slot.toJson()
}

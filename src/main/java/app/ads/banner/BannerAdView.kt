/*
 * Shows a banner ad that is replaced on a timer while the host screen is kept awake. loadPage and
 * each touch restart the cycle through keepScreenOn, which posts MSG_REFRESH to the handler.
 * RefreshCallback then either reshows the stored ad or loads a new one. onAdBidReported discards
 * the current ad and schedules the next refresh. Clicks are counted per startOfHour period in
 * AppPreferences, and ten of them stop the keep-awake cycle until a later period.
 */
package app.ads.banner

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import ads.banner.BannerAds as BannerSettings
import analytics.Analytics
import app.adapter.ConfigRepository
import app.log.Logger
import app.network.NetworkState as Network
import app.settings.AppPreferences
import app.text.StringDecoder
import app.util.startOfHour

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.FrameLayout

class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrRes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrRes, defStyleAttr), AdEventListener {

    /**
     * Every refresh runs through this handler, so removeMessages(MSG_REFRESH) cancels a refresh
     * that has not run yet.
     */
    private val handler = Handler(RefreshCallback())
    private var ad: AdInstance? = null
    var page = ""
    private var active = true

    companion object {

        private val COUNT_KEY = StringDecoder.decode(
            "",
            ""
        )

        private val TIME_KEY = StringDecoder.decode(
            "",
            ""
        )

        const val MSG_REFRESH = 10102

        /**
         * Read once, when the companion is first used. If the setting or its value is null, it
         * falls back to 20000 ms.
         */
        private val REFRESH_DELAY_MS =
            ConfigRepository.shortcutSettings.get()?.value?.toLong() ?: 20000L
        private const val CLICK_LIMIT = 10
    }

    fun pause() {
        Logger.sink.log(StringDecoder.decode("", ""))
        handler.removeMessages(MSG_REFRESH)
        // A load already in flight still stores its ad, but the active check in onAdLoaded stops
        // it from being shown.
        active = false
    }

    fun loadPage(page: String = "") {
        Logger.sink.log(StringDecoder.decode("", ""))
        this.page = page
        active = true
        handler.removeMessages(MSG_REFRESH)
        keepScreenOn()
    }

    // Stops keeping the screen on once the click limit was reached in the current period
    private fun keepScreenOn() {

        // When offline or locked, nothing is scheduled and the window flag keeps its previous
        // state. The view's context must be an Activity, or the casts below throw.
        if (Network.NetworkState.isConnected() && !BannerSettings.isRefreshLocked()) {
            val count = AppPreferences.get().getInt(COUNT_KEY, 0)
            val time = AppPreferences.get().getLong(TIME_KEY, 0)
            val now = System.currentTimeMillis()

            // Example: count 10 with the last click in the current startOfHour period clears the
            // flag and schedules nothing. Once now falls in a later period, the refresh runs again
            // even though the count is still 10.
            if (count < CLICK_LIMIT || time.startOfHour() < now.startOfHour()) {
                (context as Activity).window.addFlags(FLAG_KEEP_SCREEN_ON)
                handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS)
            } else {
                (context as Activity).window.clearFlags(FLAG_KEEP_SCREEN_ON)
            }
        }
    }


    inner class RefreshCallback : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            if (message.what == MSG_REFRESH) {

                val ad = ad

                // An ad of type 2 is reshown instead of replaced. Nothing new is scheduled here,
                // so the next refresh comes from onAdBidReported or a touch.
                if (ad != null && ad.getType() == 2) {
                    Logger.sink.log(StringDecoder.decode("", ""))
                    ad.show(context as Activity, this@BannerAdView, this@BannerAdView)
                    return false
                }

                Logger.sink.log(StringDecoder.decode("", ""))

                Analytics.EventReporter.instance.reportRefresh(page + StringDecoder.decode("", ""))
                // onLoadFailed does nothing, so a failed load stops the refresh cycle until the
                // next touch, loadPage or bid report.
                AdSlotManager.instance.loadAd(1020, callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdInstance) {
                        Analytics.EventReporter.instance.reportLoad(page + StringDecoder.decode("", ""))

                        this@BannerAdView.ad = adFlyweight

                        Logger.sink.log(StringDecoder.decode("", "") + active)

                        // If a touch rescheduled the refresh during loading, the ad is stored but
                        // not shown.
                        if (!handler.hasMessages(MSG_REFRESH) && active) {
                            Logger.sink.log(StringDecoder.decode("", ""))
                            Analytics.EventReporter.instance.reportLoad(page + StringDecoder.decode("", ""))
                            adFlyweight.show((context as Activity), this@BannerAdView, this@BannerAdView)
                        }
                    }

                    override fun onLoadFailed() {}
                })
            }
            return false
        }
    }

    override fun onAdShown()
    {
        Analytics.EventReporter.instance.reportRequest(page + StringDecoder.decode("", ""))
    }

    override fun onAdShowError(adError: ApiError)
    {
        Analytics.EventReporter.instance.reportRequest(page + StringDecoder.decode("", ""))
    }

    override fun onAdBidReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    )
    {
        Analytics.EventReporter.instance.reportDismiss(page + StringDecoder.decode("", ""))
        // Clearing ad makes the next refresh load a new one instead of reshowing this one.
        ad?.destroy()
        ad = null

        Logger.sink.log(StringDecoder.decode("", ""))
        handler.removeMessages(MSG_REFRESH)
        keepScreenOn()
    }

    override fun onAdClicked()
    {
        Analytics.EventReporter.instance.reportRequest(page + StringDecoder.decode("", ""))

        val count = AppPreferences.get().getInt(COUNT_KEY, 0)
        val time = AppPreferences.get().getLong(TIME_KEY, 0)
        val now = System.currentTimeMillis()

        // Example: count 3 with a click earlier in the same period stores 4. If the last click was
        // in an earlier period, the count restarts at 1.
        AppPreferences.get().putInt(
            COUNT_KEY,
            if (time.startOfHour() >= now.startOfHour()) {
                count + 1
            } else {
                1
            }
        )
        AppPreferences.get().putLong(TIME_KEY, now)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean
    {
        // Each touch pushes the next refresh a full REFRESH_DELAY_MS into the future.
        handler.removeMessages(MSG_REFRESH)
        keepScreenOn()

        Logger.sink.log(StringDecoder.decode("", ""))

        return super.dispatchTouchEvent(ev)
    }
}

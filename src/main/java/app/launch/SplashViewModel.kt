/*
 * Holds the launch screen's state and decides whether a splash or resume ad may be shown. The
 * state flow starts idle or failed depending on LaunchHelper, and that choice is made when the
 * flow is first read. The two ad flags and the cold-launch flag are read once, when the view model
 * is built. The check methods combine network, banner and ads-disabled checks fresh on every call.
 * The clear methods write false back into the shared preferences.
 */
package app.launch

import ads.banner.BannerAds
import android.app.Application
import app.adapter.AdViewModel
import app.adapter.ConfigRepository
import app.config.AppConfig
import app.network.NetworkState
import app.settings.AppPreferences
import app.text.StringDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import reward.dialog.AdsDisabledChecker

class SplashViewModel(application: Application) : AdViewModel(application) {

    /**
     * Lazy, so LaunchHelper.isLaunchAvailable() is checked on first access rather than at
     * construction, and it is never checked again afterwards.
     */
    val stateFlow: MutableStateFlow<LaunchState> by lazy {
        MutableStateFlow<LaunchState>(if (LaunchHelper.isLaunchAvailable()) LaunchState.LaunchIdleState else LaunchState.LaunchFailedState)
    }

    /**
     * Read once with a default of true, so a missing key means enabled; later preference writes
     * are not seen unless the field is reassigned.
     */
    var splashAdEnabled = AppPreferences.preferences().getBoolean(StringDecoder.decrypt("", ""), true)
    var resumeAdEnabled = AppPreferences.preferences().getBoolean(StringDecoder.decrypt("", ""), true)
    /**
     * Captured once at construction, so a view model that lives on keeps the cold-launch answer it
     * got when it was built.
     */
    val coldLaunch = ApplicationLifecycleObserver.isColdLaunch()

    /**
     * All four conditions must hold: a cold launch with network but a visible banner gives false.
     */
    fun canShowColdLaunchAd() =
        coldLaunch && NetworkState.isNetworkAvailable() && !BannerAds.isBannerShown() && !AdsDisabledChecker.isDisabled()

    fun canShowResumeAd(needSplashAd: Boolean) =
        needSplashAd && NetworkState.isNetworkAvailable() && !AdsDisabledChecker.isDisabled() && !BannerAds.isBannerShown()

    fun shouldShowSplashAd(needSplashAd: Boolean): Boolean {
        if (!needSplashAd) return false
        // Without network and outside the given channel, the remote settings decide
        if (!NetworkState.isNetworkAvailable() && AppConfig.instance.channelCode() != StringDecoder.decrypt("", "")) {
            if (ConfigRepository.instance.shortcutSettings()?.adAllowed != true) return false
        }
        return true
    }

    fun clearColdLaunchFlag() {
        AppPreferences.preferences().putBoolean(KEY_COLD_LAUNCH_FLAG, false)
    }

    fun clearResumeFlag() {
        AppPreferences.preferences().putBoolean(KEY_RESUME_FLAG, false)
    }

    companion object {
        @JvmField
        val KEY_COLD_LAUNCH_AD = StringDecoder.decrypt("", "")
        @JvmField
        val KEY_SPLASH_SHOWN = StringDecoder.decrypt("", "")
        @JvmField
        val KEY_SPLASH_AD = StringDecoder.decrypt("", "")
        @JvmField
        val KEY_RESUME_FLAG = StringDecoder.decrypt("", "")
        @JvmField
        val KEY_COLD_LAUNCH_FLAG = StringDecoder.decrypt("", "")
    }
}

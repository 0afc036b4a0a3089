package app.util

import ads.banner.BannerAds
import app.network.NetworkState
import app.settings.AppPreferences
import app.region.Region
import app.text.StringLookup

object ModeFlag {
    var enabled: Boolean
    /**
    Enables the flag and stores it in the preferences.
     */
    fun enable() {
        enabled = true
        AppPreferences.instance().putBoolean(StringLookup.decodeString("", ""), enabled)
    }
    fun disable() {
        enabled = false
        AppPreferences.instance().putBoolean(StringLookup.decodeString("", ""), enabled)
    }
    /**
    Returns whether the flag is enabled.
     */
    fun isEnabled(): Boolean {
        return enabled
    }
    init {
        // Initial value depends on the network state, the stored preference, the ad state and the region
        this.enabled = NetworkState.isConnected() &&
                AppPreferences.instance().getBoolean(StringLookup.decodeString("", ""), true)
                && !BannerAds.isDisabled() && !Region.current.code().equals(StringLookup.decodeString("", "")) ||
                !NetworkState.isConnected() &&
                AppPreferences.instance().getBoolean(StringLookup.decodeString("", ""), false)
    }
}

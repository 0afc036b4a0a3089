/*
 * Exposes the three switch settings and the app version as StateFlows for a settings screen, and
 * writes switch changes through SwitchSettings.
 */
package app.settings2

import android.app.Application
import app.adapter.AdViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class SettingsViewModel(application: Application) : AdViewModel(application) {

    /**
     * Each flow is created and seeded from the stored preference on first access, not when the
     * view model is built.
     */
    private val bulletScreensLazy = lazy { MutableStateFlow(SwitchSettings.isBulletScreensEnabled()) }
    private val notificationLazy = lazy { MutableStateFlow(SwitchSettings.isNotificationEnabled()) }
    private val vibrateLazy = lazy { MutableStateFlow(SwitchSettings.isVibrateEnabled()) }

    val bulletScreens get() = bulletScreensLazy.value
    val notification get() = notificationLazy.value
    val vibrate get() = vibrateLazy.value
    /**
     * Read once at construction; getPackageInfo with flags 0 returns basic package data only.
     */
    val version = MutableStateFlow(application.packageManager.getPackageInfo(application.packageName, 0).versionName)
    /**
     * The setters only persist the value; none of them changes the matching StateFlow.
     */
    fun setBulletScreensEnabled(bullet: Boolean) {
        SwitchSettings.setBulletScreensEnabled(bullet)
    }

    fun setNotificationEnabled(notif: Boolean) {
        SwitchSettings.setNotificationEnabled(notif)
    }

    fun setVibrateEnabled(vibrate: Boolean) {
        SwitchSettings.setVibrateEnabled(vibrate)
    }
}

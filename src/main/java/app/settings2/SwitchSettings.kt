/*
 * Stores three on/off settings in AppPreferences under decoded keys, reading each as true until a
 * value has been written.
 */
package app.settings2

import app.text.StringLookup
import app.settings.AppPreferences

object SwitchSettings {

    /**
     * Keys are decoded once when the object first initializes and are shared by the getters and
     * setters.
     */
    @JvmField
    val notificationKey = StringLookup.decode("", "")
    @JvmField
    val bulletScreensKey = StringLookup.decode("", "")
    @JvmField
    val vibrateKey = StringLookup.decode("", "")

    /**
     * The true default means every switch reports enabled before any value is stored.
     */
    fun isBulletScreensEnabled() = AppPreferences.getInstance().getBoolean(bulletScreensKey, true)

    fun isNotificationEnabled() = AppPreferences.getInstance().getBoolean(notificationKey, true)

    fun isVibrateEnabled() = AppPreferences.getInstance().getBoolean(vibrateKey, true)

    fun setBulletScreensEnabled(bullet: Boolean) {
        AppPreferences.getInstance().putBoolean(bulletScreensKey, bullet)
    }

    fun setNotificationEnabled(notif: Boolean) {
        AppPreferences.getInstance().putBoolean(notificationKey, notif)
    }

    fun setVibrateEnabled(vibrate: Boolean) {
        AppPreferences.getInstance().putBoolean(vibrateKey, vibrate)
    }
}

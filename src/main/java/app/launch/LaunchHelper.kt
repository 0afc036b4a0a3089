/*
 * Records in app preferences that the launch was shown, and checks device support for launching
 * after refreshing the shared session.
 */
package app.launch

import app.device.DeviceInfo
import app.settings.appPreferences
import session.AppSession
import app.text.StringDecoder

object LaunchHelper {

    @JvmField
    val tag = StringDecoder.decode(
        "",
        ""
    )


    fun markLaunchShown() {
        appPreferences().putBoolean(tag, true)
    }


    fun isLaunchAvailable(): Boolean {
        AppSession.getInstance().refresh()
        return DeviceInfo.isSupported()
    }

}

package app.launch

import app.device.DeviceInfo
import app.settings.appPreferences as getPreferences
import session.AppSession
import app.text.StringDecoder

object LaunchHelper {

    @JvmField
    val tag = StringDecoder.decode(
        "",
        ""
    )


    fun markLaunchShown() {
        getPreferences().putBoolean(tag, true)
    }


    fun isLaunchAvailable(): Boolean {
        AppSession.getInstance().refresh()
        return DeviceInfo.isSupported()
    }

}

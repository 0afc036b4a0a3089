/*
 * Builds the shared Common.CommonParams protobuf that describes this app install and device.
 * buildParams fills a fresh builder in a fixed order from Build, the app context, DeviceInfo and
 * MembershipState, and ends with an optional AB group. Most reads follow an AppSession.session()
 * check or touch call whose result is ignored. Every call reads all sources again.
 */
package app.device.params

import android.os.Build
import app.proto.Common
import app.util.AppContextHolder
import channelregistry.ChannelInfo
import com.telrevo.mobile.ui.core.getAppChannel
import app.device.DeviceInfo
import membership.MembershipState
import session.AppSession
import java.util.Locale

object CommonParamsFactory {
    /**
     * Returns the object itself, so instance.buildParams() and buildParams() reach the same
     * singleton.
     */
    val instance get() = this
    fun buildParams(): Common.CommonParams {
        val builder: Common.CommonParams.Builder = Common.CommonParams.newBuilder()

        // The let discards the check result; a null DeviceInfo override falls back to the real
        // package name.
        var pkgName: String? = AppSession.session().check().let { DeviceInfo.packageOverride() }
        if (pkgName == null) {
            pkgName = AppContextHolder.context!!.packageName
        }
        builder.setPkgname(pkgName)
        // Always the real package name, even when Pkgname holds an override.
        builder.setFpkgname(AppContextHolder.context!!.packageName)
        builder.setApkchn(ChannelInfo.Channel.channelName())
        builder.setOvcode(Build.VERSION.SDK_INT)
        builder.setAvcode(
            AppContextHolder.context!!.packageManager
                .getPackageInfo(AppContextHolder.context!!.packageName, 0).versionCode
        )
        builder.setModel(Build.MODEL.lowercase(Locale.getDefault()))
        builder.setMaker(Build.BRAND.lowercase(Locale.getDefault()))

        AppSession.session().check()
        builder.setLdid(DeviceInfo.ldid())

        AppSession.session().check()
        // Converts milliseconds to seconds for Litm, for example 5000 becomes 5.
        val launchSeconds = DeviceInfo.launchTimeMillis() / 1000
        builder.setLitm(launchSeconds)

        AppSession.session().touch()
        val hid = MembershipState.hid()
        builder.setHid(hid)

        AppSession.session().touch()
        val sid = MembershipState.sid()
        builder.setSid(sid)

        AppSession.session().touch()
        val atm = MembershipState.atm()
        builder.setAtm(atm)

        AppSession.session().touch()
        val atrb = MembershipState.atrb()
        builder.setAtrb(atrb)

        // OAID 仅在 Android 9+ 设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // OAID is read twice: the first read only decides whether to set the field, and the
            // second is sent, with null becoming an empty string.
            val oaid = AppSession.session().check().let { DeviceInfo.oaid() }
            if (oaid != null) {
                builder.setOaid(
                    AppSession.session().check().let { DeviceInfo.oaid() } ?: ""
                )
            }
        }

        AppSession.session().check()
        val romName = DeviceInfo.romName()
        builder.setRomn(romName)

        AppSession.session().check()
        val romVersion = DeviceInfo.romVersion()
        builder.setRomver(romVersion)

        AppSession.session().check()
        // Null MAC and IMEI become empty strings because protobuf string setters reject null.
        builder.setMac(DeviceInfo.mac() ?: "")
        AppSession.session().check()
        builder.setAnid(DeviceInfo.anid())
        AppSession.session().check()
        builder.setImei(DeviceInfo.imei() ?: "")

        AppSession.session().check()
        val ntv = DeviceInfo.ntv()
        builder.setNtv(ntv)

        AppSession.session().check()
        val cntv = DeviceInfo.cntv()
        builder.setCntv(cntv)

        AppSession.session().check()
        val cellularCountry = DeviceInfo.cc()
        builder.setCc(cellularCountry)

        // 读取实验分组
        getAppChannel()?.let { builder.setAb(it) }

        return builder.build()
    }

}

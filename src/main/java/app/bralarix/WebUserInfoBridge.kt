/*
 * Gives the page a JSON string holding the current member id and a string resource under decoded
 * keys. The session is refreshed before the id is read.
 */
package app.bralarix

import android.webkit.JavascriptInterface
import app.util.AppContextHolder
import membership.MembershipState
import session.AppSession
import app.text.StringDecoder
import com.telrevo.mobile.ui.core.R
import org.json.JSONObject

/**
 * 暴露给 H5 的用户信息通信桥，
 * H5 调用 getUserInfo() 获取用户信息 JSON。
 */
class WebUserInfoBridge {

    @JavascriptInterface
    fun getUserInfo(): String {
        // Any exception while building the JSON or reading the resource yields an empty string
        // instead of reaching the page.
        return try {
            val json = JSONObject()
            val memberKey = StringDecoder.decode("", "")
            AppSession.getInstance().refresh()
            json.put(memberKey, MembershipState.getMemberId().toString())
            json.put(
                StringDecoder.decode("", ""),
                AppContextHolder.getInstance().getContext().resources.getString(R.string.web_user_info_value)
            )

            json.toString()
        } catch (_: Exception) {
            ""
        }
    }
}

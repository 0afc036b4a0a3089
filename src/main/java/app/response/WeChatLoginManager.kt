/*
 * Starts a WeChat sign-in through the Open SDK and turns the auth response into toasts,
 * progress-dialog dismissal and caller callbacks. sendWxLogin shows the shared progress dialog and
 * sends a SendAuth request carrying wxState. handleLoginResponse later checks the returned state
 * against wxState and, on success, hands the code to UserSession for exchange, closing the dialog
 * when the exchange reports back. appId and wxApi are resolved from the remote shortcut settings
 * on first use only. If those settings are missing at that moment, both stay null for the life of
 * the process.
 */
package app.response

import app.launch.ApplicationLifecycleObserver
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseActivity
import app.adapter.ConfigRepository
import analytics.EventReporter
import app.cancel.DialogActions
import app.cancel.UserSession
import app.cancel.exchangeCode
import app.util.AdEvent
import app.util.AppContextHolder
import app.loading.dialog.ProgressDialogFragment2
import app.report.ErrorReporter
import app.text.StringDecoder
import app.toast.ToastUtils
import com.telrevo.mobile.ui.core.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatLoginManager {
    private var loginDialog: ProgressDialogFragment2? = null
    @JvmField
    val WX_SCOPE = StringDecoder.decrypt("", "")
    /**
     * Sent as the request state and compared by equality against the response's stateStr.
     */
    var wxState: String? = null

    val appId: String? by lazy { ConfigRepository.instance.shortcutSettings()?.appId }

    val wxApi: IWXAPI? by lazy {
        // Throws if AppContextHolder has no context when wxApi is first read.
        appId?.let { WXAPIFactory.createWXAPI(AppContextHolder.context!!, it, false) }
    }

    fun dismissLoginDialog() {
        // Dismisses only an attached dialog; allowing state loss lets this run after the activity
        // has saved its state.
        loginDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
    }

    fun handleLoginResponse(activity: BaseActivity, message: WeChatAuthResult, loginCallback: DialogActions?) {
        // A state mismatch is handled as a failure, so the caller gets onNegative.
        if (message.stateStr != wxState) {
            dismissLoginDialog()
            ToastUtils.show(R.string.login_failed)
            loginCallback?.onNegative()
            return
        }
        // The error codes follow the SDK's response codes: 0 is OK, -4 is auth denied, -2 is user
        // cancel, and any other value is a failure.
        when (message.errorCode) {
            0 -> {
                if (message.code != null) {
                    // The progress dialog stays up until the exchange calls onPositive or
                    // onNegative.
                    UserSession.instance.exchangeCode(activity.lifecycleScope, 1, message.code,
                        object : DialogActions {
                            override fun onPositive() {
                                EventReporter.instance.reportAction(StringDecoder.decrypt("", ""))
                                ToastUtils.show(R.string.login_success)
                                loginCallback?.onPositive()
                                dismissLoginDialog()
                            }
                            override fun onNegative() {
                                EventReporter.instance.reportAction(StringDecoder.decrypt("", ""))
                                loginCallback?.onNegative()
                                dismissLoginDialog()
                                ToastUtils.show(R.string.login_failed)
                            }
                            override fun onCancelled() {}
                            override fun onRetry() {}
                        })
                } else {
                    dismissLoginDialog()
                    ToastUtils.show(R.string.login_failed)
                }
            }
            -4 -> {
                dismissLoginDialog()
                ToastUtils.show(R.string.login_denied)
                // A denial asks the caller to retry rather than reporting a failure.
                loginCallback?.onRetry()
            }
            -2 -> {
                dismissLoginDialog()
                ToastUtils.show(R.string.login_cancelled)
                loginCallback?.onCancelled()
            }
            else -> {
                dismissLoginDialog()
                ToastUtils.show(R.string.login_failed)
                loginCallback?.onNegative()
            }
        }
    }

    /** Told after a successful sign-in (the wallet dialogs' form of the callback). */
    interface LoginCallback : DialogActions {
        fun onLoginSuccess(activity: FragmentActivity)
        /**
         * The no-op defaults mean an implementer only has to supply onLoginSuccess.
         */
        override fun onPositive() {}
        override fun onNegative() {}
    }

    /**
     * Wraps a LoginCallback so that success calls onLoginSuccess first and then onPositive; the
     * other outcomes are passed through unchanged.
     */
    fun handleLoginResponse(activity: BaseActivity, resp: WeChatAuthResult, listener: LoginCallback?) =
        handleLoginResponse(activity, resp, object : DialogActions {
            override fun onPositive() { listener?.onLoginSuccess(activity); listener?.onPositive() }
            override fun onNegative() { listener?.onNegative() }
            override fun onRetry() { listener?.onRetry() }
            override fun onCancelled() { listener?.onCancelled() }
        })

    fun sendWxLogin(activity: BaseActivity? = null) {
        // A null wxApi counts as not installed, so no request is sent and no dialog is shown.
        val isInstalled = wxApi?.isWXAppInstalled == true
        if (isInstalled) {
            if (activity != null) showLoginDialog(activity)
            val req = SendAuth.Req().apply { scope = StringDecoder.decrypt("", ""); state = wxState }
            wxApi?.sendReq(req)
            ApplicationLifecycleObserver.SINGLETON.setCanChangeIcon(false)
        } else {
            // Only reached when WeChat is not installed or the API could not be created.
            ErrorReporter.report("", "", AdEvent)
        }
    }

    fun showLoginDialog(activity: BaseActivity) {
        // One dialog instance is created once and reused for every login. Dismissing it first when
        // it is already added prevents FragmentManager from throwing on a second show of an
        // attached fragment.
        if (loginDialog == null) loginDialog = ProgressDialogFragment2()
        loginDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        loginDialog?.show(activity.supportFragmentManager, StringDecoder.decrypt("", ""))
    }
}

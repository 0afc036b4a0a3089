package app.wallet

import analytics.EventReporter
import dialogs.DialogShower as AdLoadListener
import ads.core.AdEventListener
import ads.core.AdParamValidator
import ads.error.ApiError
import app.adapter.ActivityListener
import app.adapter.BaseActivity
import app.cancel.UserSession
import app.loading.dialog.LoadingDialog
import app.response.WeChatLoginManager
import app.task.reward.TaskSlot
import com.telrevo.mobile.ui.core.createCoinTaskDialog
import reward.dialog.VipRequiredDialog
import reward.dialog.WithdrawDialog

class WidgetPinActivity : BaseActivity() {

    inner class TaskCompletedHandler(val taskCompletedMessage: TaskSlot) {
        fun handle() {
            if (taskCompletedMessage.position == "") {
                showCoinGain(taskCompletedMessage.reward)
            }
        }
    }

    inner class CoinDialogShower {
        fun showCoinDialog(coinNum: Int) {
            val dialog = createCoinTaskDialog(coinNum)
            val manager = supportFragmentManager
            AdLoadListener.show("", "", manager, "", "", dialog, manager)
        }
    }

    val loadingDialog: LoadingDialog by lazy(LoadingDialogFactory)
    object LoadingDialogFactory : Function0<LoadingDialog> {
        override fun invoke(): LoadingDialog = LoadingDialog()
    }


    inner class AdDialogShower {
        fun showDialogs() {
            if (UserSession.level() >= 7) {
                if (UserSession.isVerified()) {
                    val withdrawDialog = WithdrawDialog()
                    withdrawDialog.show(supportFragmentManager, "")
                } else {
                    val coinDialog = CoinPinDialogFragment()
                    coinDialog.setConfirmListener(ConfirmCallback(coinDialog))
                    coinDialog.show(supportFragmentManager, "")
                }
            } else {
                val levelDialog = VipRequiredDialog()
                levelDialog.onDismissListener = PermissionCallback(this@WidgetPinActivity)
                levelDialog.show(supportFragmentManager, "")
            }
        }
    }

    inner class ConfirmCallback(
        private val dialog: CoinPinDialogFragment
    ) : CoinPinDialogFragment.ConfirmDialogListener {
        override fun onConfirm() {
            EventReporter.reportEvent("")
            val activity = dialog.requireActivity()
            WeChatLoginManager.sendWxLogin(activity as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    inner class PermissionCallback(
        private val outer: WidgetPinActivity
    ) : ActivityListener {
        @androidx.annotation.RequiresApi(android.os.Build.VERSION_CODES.O)
        override fun onPermissionResult(activity: androidx.fragment.app.FragmentActivity) {
            if (!ProgressTracker.isActive()) {
                outer.requestPinWidget()
            }
        }
    }

    inner class ExitDialogCallback(
        private val outer: WidgetPinActivity,
        private val dialog: ExitDialog
    ) : ExitDialog.Listener {
        override fun onConfirm() {
                outer.showRewardAd()
                dialog.dismissAllowingStateLoss()
            }

        override fun cancel() {
            ProgressTracker.reset()
            outer.refreshProgress()
            dialog.dismissAllowingStateLoss()
        }
    }


    inner class RewardAdCallback(
        private val outer: WidgetPinActivity,
        private val enabled: Boolean
    ) : AdEventListener {
        override fun onAdShown() {}

        override fun onAdShowError(adError: ApiError) {}

        override fun onAdClicked() {
            outer.loadingDialog.dismissAllowingStateLoss()
        }
        override fun onAdBidReported(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
            if (enabled) {
                outer.openWithdrawDialog()
            }
        }
    }


}

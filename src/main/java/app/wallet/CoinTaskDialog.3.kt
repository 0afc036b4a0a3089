package app.wallet

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.Ads
import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseActivity
import app.config.AppConfig
import app.report.ErrorReporter
import app.response.WeChatLoginManager
import eventbus.EventBus as ServiceLocator
import eventbus.EventBus2 as TaskScheduler
import app.task.reward.TaskSlot
import app.text.StringLookup
import app.util.NumberFormatter as CoinFormatter
import app.util.Preferences
import com.telrevo.mobile.ui.core.createCashOutDialog

class CoinTaskDialog : BaseDialog<DialogCoinTaskBinding>() {

    private var coinVisible: Boolean = false

    private val taskAdapter = CoinTaskAdapter()
    private val taskRecyclerLayout = DoNotKillLinearManager

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): DialogCoinTaskBinding {
        return DialogCoinTaskBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(
        binding: DialogCoinTaskBinding,
        savedInstanceState: Bundle?
    ) {
        binding.apply {
            tvCoinType.text = getString(R.string.coin)
            recyclerview.layoutManager = taskRecyclerLayout
            recyclerview.adapter = taskAdapter
            taskAdapter.onWithdrawItem = { withdrawItemData ->
                if (withdrawItemData.rewardAd && !AppConfig.current().preloadWechatVideoPad) {
                    requestAd()
                } else requestWithdraw(withdrawItemData)
            }
            Analytics.reportDisplay()
            adDialog()
        }
    }

    private fun onWalletChanged(data : AdSlotRequest?) {
        with(binding.tvCoin) {
            if (coinVisible && data != null) {
                visibility = View.VISIBLE
                text = CoinFormatter.format(data.wechatCoinBalance)
                return
            }
            visibility = View.INVISIBLE
        }
    }

    private fun bindData() {
       if (AppConfig.current().preloadWechatVideoPad) {
            if (Preferences.Load.tag) Ads.preloadFullscreenAd(AdSlot.REWARD, null)
            Preferences.Load.tag = true
        }
        with(binding) {
            coinVisible = AppConfig.current().walletVisible
            tvWithdrawHint.visibility = if (AppConfig.current().walletVisible) {
                tvWithdrawDesc.text = AppConfig.current().cashWithdrawalRules
                View.VISIBLE
            } else View.GONE
            if (WalletManager.walletData != null) {
                if (WalletManager.walletData!!.recordFlag && WalletManager.pendingWallet == null) {
                    WalletManager.refreshWalletData(null)
                }
                onWalletChanged(WalletManager.walletData)
            } else {
                coinVisible = false
                tvCoin.visibility = View.INVISIBLE
            }
            if (FlagManager.currentStatus.isConfigNotRecommended()) {
                tvConfigOff.visibility = View.VISIBLE
                recyclerview.visibility = View.GONE
            } else {
                tvConfigOff.visibility = View.GONE
                recyclerview.visibility = View.VISIBLE
                if (WalletManager.pendingWallet == WalletManager.walletData) {
                    WalletManager.pendingWallet = null
                }
                if (WalletManager.walletData != null)
                    taskAdapter.setWalletAmount(WalletManager.walletData!!.wechatCoinBalance)
                val list = mutableListOf<CoinConfig>()
                list += AppConfig.current().coinConfigs
                if (list.isEmpty()) {
                    list += CoinConfig(40000, true, 40000)
                    list += CoinConfig(20000, true, 20000)
                    list += CoinConfig(10000, true, 10000)
                }
                taskAdapter.updateList(list)
            }
        }
    }

    private fun requestAd() {
        Analytics.reportRequest()
        Ads.load(
            requireActivity(),
            AdSlot.REWARD,
            binding.adContainer,
            AdDisplayListener(this)
        )
    }

    private fun requestWithdraw(withdrawItemData: CoinConfig) {
        showLoadingDialog(true)
        Analytics.reportRequest()
        ProgressTracker.requestWithdraw(withdrawItemData, object : WithdrawResultCallback {
            override fun onWithdrawResult(
                withdrawErrorCode: WithdrawErrorCode,
                withdrawItemData: CoinConfig
            ) {
                Analytics.reportReceived()
                showLoadingDialog(false)
                if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                    notifyHostClose()
                    activity?.apply {
                        createCashOutDialog(CoinFormatter.format(withdrawItemData.coins / AppConfig.current().coinRate).toString())
                            .show(
                                supportFragmentManager,
                                "withdrawSuccess"
                            )
                    }
                    if (withdrawItemData.rewardAd) {
                        ProgressTracker.start()
                        val slotTask = TaskSlot("", 0)
                        ServiceLocator.get(TaskScheduler::class.java)
                            .schedule(TaskSlot::class.java.name, slotTask, 0L)
                        val followUpTask = WithdrawFollowUpTask()
                        ServiceLocator.get(TaskScheduler::class.java)
                            .schedule(WithdrawFollowUpTask::class.java.name, followUpTask, 0L)
                    }
                } else {
                    Analytics.reportDisplay()
                    Analytics.reportDismiss()
                    if (withdrawErrorCode == WithdrawErrorCode.RECORD_NOT_ENOUGH
                    )
                        notifyHostClose()
                    else {
                        if (withdrawErrorCode == WithdrawErrorCode.DEBT_NEED_CLEAR) {
                            WalletManager.isDebtNeedClear = true
                        }
                        showToast(withdrawErrorCode.msg)
                    }
                }
            }
        })
    }

    private fun adDialog() {
        val data: DialogData? =
            when (AppConfig.secondaryWithdrawalFlag()) {
                1 -> {
                    val title = AppConfig.current().secondWithdrawalPopup.popupTitle
                    val content = AppConfig.current().secondWithdrawalPopup.popupContent
                    DialogData(
                        title = title.ifEmpty { "小程序更安全" },
                        content = Analytics.txtParse(content),
                        buttonConfirm = AppConfig.current().secondWithdrawalPopup.btnText,
                        buttonCancel = "取消"
                    )
                }
                2 -> DialogData(
                    title = defaultNewPopTitle,
                    content = defaultNewPopMsg,
                    cancelVisible = false,
                    buttonConfirm = "我没有微信号",
                    buttonCancel = null,
                )
                else -> null
            }

        if (Preferences.AdEvent.tag && data != null) {
            Preferences.AdEvent.tag = false
            Analytics.reportDisplay()
            CoinPinDialogFragment.create(data).show(parentFragmentManager, "td")
        }
    }

    private class WithdrawConfirmListener(val dialog: CoinPinDialogFragment) : CoinPinDialogFragment.ConfirmDialogListener {
        override fun onConfirm() {
            Analytics.reportConfirm(StringLookup.decode("", ""))
            WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    private class AdDisplayListener(val dialog: CoinTaskDialog) :
        AdLoadCallback {

        class RewardAdListener(val dialog: CoinTaskDialog) :
            AdEventListener {
            override fun onAdShown() {}

            override fun onAdShowError(adError: ApiError) {
                dialog.notifyHostClose()
                ErrorReporter.report("", "", Preferences)
            }

            override fun onAdClicked() {}

            override fun onAdBidReported(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String
            ) {
                Analytics.reportBid(StringLookup.decode("", ""))
                //广告激励回调后请求提现
                if (dialog.taskAdapter.position < dialog.taskAdapter.items.size) {
                    ProgressTracker.requestWithdraw(dialog.taskAdapter.items[dialog.taskAdapter.position], object :
                        WithdrawResultCallback {
                        override fun onWithdrawResult(
                            withdrawErrorCode: WithdrawErrorCode,
                            withdrawItemData: CoinConfig
                        ) {
                            Analytics.reportWithdraw(StringLookup.decode("", ""))
                            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                                dialog.notifyHostClose()
                                dialog.activity?.apply {
                                    createCashOutDialog(
                                        CoinFormatter.format(
                                            withdrawItemData.coins / AppConfig.current().coinRate
                                        ).toString()
                                    )
                                        .show(
                                            supportFragmentManager,
                                            StringLookup.decode("", "")
                                        )
                                }
                                if (dialog.taskAdapter.items[dialog.taskAdapter.position].rewardAd) {
                                    ProgressTracker.start()
                                    // Queue the follow-up tasks with no delay
                                    val slotTask = TaskSlot("", 0)
                                    ServiceLocator.get(TaskScheduler::class.java)
                                        .schedule(TaskSlot::class.java.name, slotTask, 0L)
                                    val followUpTask = WithdrawFollowUpTask()
                                    ServiceLocator.get(TaskScheduler::class.java)
                                        .schedule(WithdrawFollowUpTask::class.java.name, followUpTask, 0L)
                                }
                            } else {
                                Analytics.reportWithdraw(StringLookup.decode("", ""))
                                dialog.notifyHostClose()
                                ErrorReporter.report("", "", Preferences)
                            }
                        }
                    })
                } else {
                    Analytics.reportWithdraw(StringLookup.decode("", ""))
                    dialog.notifyHostClose()
                    ErrorReporter.report("", "", Preferences)
                }
            }
        }

        override fun onAdLoaded(adFlyweight: AdInstance) {
            Analytics.reportAdEvent(StringLookup.decode("", ""))
            adFlyweight.show(
                dialog.requireActivity(),
                dialog.binding.adContainer,
                RewardAdListener(dialog)
            )
        }

        override fun onAdLoadFailed() {
            Analytics.reportAdEvent(StringLookup.decode("", ""))
            dialog.notifyHostClose()
            ErrorReporter.report("", "", Preferences)
        }
    }
}

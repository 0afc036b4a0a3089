package app.wallet

import app.report.ErrorReporter
import app.util.AdEvent as ReportTag
import app.adapter.BaseActivity
import app.ads.banner.CoinsUpdateListener
import app.cancel.DialogActions
import app.launch.ReferrerHelper
import app.response.WeChatLoginManager
import app.text.StringDecoder
import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.Ads
import analytics.EventReporter
import reward.dialog.CoinsCalculator
import eventbus.EventPosts as RewardDialogHelper
import eventbus.EventBus
import eventbus.EventBus2 as EventChannel
import app.config.AppConfig
import records.AdRecord
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class WidgetPinActivity
    : BaseActivity<ActivityWalletBinding, WalletViewModel>(
    ActivityWalletBinding::inflate
) {

    private lateinit var adapter: CoinItemAdapter

    override fun initViews() {
        adapter = CoinItemAdapter(onClose = {}, onWithdraw = this::onWithdrawItem)
        binding.rvCoins.layoutManager = LinearLayoutManager(this)
        binding.rvCoins.adapter = adapter.also { it.setHasStableIds(true) }
        binding.btnRefresh.setOnClickListener { vm.refreshAll() }
        binding.btnWithdraw.setOnClickListener { vm.onWithdrawClick() }
        binding.tvAccount.text = AccountHolder.getToken()
        BannerNavigator.preloadBanner(binding.adContainer)
    }

    override fun observeData() {
        lifecycleScope.launch { vm.balance.collect(BalanceCollector(this@WidgetPinActivity)) }
        lifecycleScope.launch { vm.items.collect(ItemListCollector(this@WidgetPinActivity)) }
        vm.withdrawEvent.observe(this) {
            WithdrawValidator.validate(AppConfig.withdrawSettings())
        }
    }

    fun onWithdrawItem(item: CoinConfig) {
        AdStatusMonitor.reportAdStatus(AdEventTracker.EVENT_SHOWING)
        showLoading()
        Ads.CreateWithOptions(
            SdkOptionsBuilder.buildFullscreen(AdSlotConfig.SLOT_WITHDRAW_VIDEO_V),
            AdLoadCallback(this@WidgetPinActivity),
        ).load()
    }

    override fun onResume() {
        super.onResume()
        Collector.collectOnResume(this)
        vm.refreshAll()
    }

    private fun setAdLoading(enabled: Boolean) {
        if (enabled) showLoading() else hideLoading()
    }

    class ConfirmDialogCallback(
        private val dialog: PinSetupDialogFragment,
        private val activity: WidgetPinActivity
    ) : PinSetupDialogFragment.PinSetupListener {
        override fun onConfirm() {
            WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity<*, *>)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            activity.setAdLoading(false)
            dialog.dismissAllowingStateLoss()
        }
    }

    class AdPolicyListener(private val activity: WidgetPinActivity) : DialogActions {
        override fun onPositive() {
            ErrorReporter.report("", "", ReportTag)
            ReferrerHelper.startLaunchIntent(
                activity,
                StringDecoder.decode("", "")
            )
            ProgressTracker.hasSeenPolicy = true
        }

        override fun onNegative() {
            ErrorReporter.report("", "", ReportTag)
            ReferrerHelper.startLaunchIntent(
                activity, StringDecoder.decode("", "")
            )
            ProgressTracker.hasSeenPolicy = true
        }

        override fun onDismiss2() {
        }

        override fun onRetry() {
        }
    }


    class RewardDialogCallback(
        private val dialog: CoinPinDialogFragment,
        private val activity: WidgetPinActivity
    ) : CoinPinDialogFragment.ConfirmDialogListener {

        override fun onConfirm() {
            EventReporter.reportAction(StringDecoder.decode("", ""))
            WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity<*, *>)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()

            val confirmDialog = PinSetupDialogFragment()
                .withStyle(1)
            confirmDialog.setCallback(ConfirmDialogCallback(confirmDialog, activity))
            confirmDialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
    }


    class ItemListCollector(private val activity: WidgetPinActivity) : FlowCollector<List<CoinConfig>> {

        class ItemComparator : Comparator<CoinConfig> {
            override fun compare(o1: CoinConfig, o2: CoinConfig): Int =
                compareValues(o1.amount, o2.amount)
        }

        override suspend fun emit(value: List<CoinConfig>) {
            val items = value.sortedWith(ItemComparator())
            activity.adapter.updateItems(items, true)
            val tracker = ProgressTracker
            if (tracker.shouldPrompt()) {
                if (items.isNotEmpty()) activity.onWithdrawItem(items.first())
                tracker.markPrompted()
            }
        }
    }


    class BalanceCollector(private val activity: WidgetPinActivity) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            animateCount(value)
        }

        private suspend fun animateCount(target: Int) {
            val text = activity.binding.tvBalance.text

            if (text.isEmpty()) {
                // No previous value: show the converted amount without animating
                activity.binding.tvBalance.text =
                    (target / AppConfig.rewardSettings().coinRate()).toString()
            } else {
                val view = activity.binding.tvBalance
                val curStr = view.text.toString()
                val fromYuan = if (curStr.contains(StringDecoder.decode("", ""))) curStr.replace(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                ) else curStr
                val toYuan = CoinsCalculator.toYuan(AppConfig, target)
                val animator = ValueAnimator.ofFloat(fromYuan.toFloat(), toYuan).setDuration(400)
                val suffix = StringDecoder.decode("", "") + StringDecoder.decode(
                    "", ""
                ) + ""
                animator.setInterpolator(AccelerateInterpolator())
                animator.addUpdateListener(
                    CoinsUpdateListener(view, suffix)
                )
                animator.start()
            }
        }
    }

    // ── 广告加载回调 ──────────────────────────────────────────────

    class AdLoadCallback(private val activity: WidgetPinActivity) : ads.loader.AdLoadCallback {

        override fun onAdLoaded(flyweight: AdInstance) {
            activity.hideLoading()
            flyweight.show(
                activity,
                activity.binding.adContainer,
                object : AdEventListener {
                    override fun onAdBidReported(
                        uuid: String, slotId: Int, platformId: Int, adId: String,
                        price: Long, adActivityTime: Long, requestId: String
                    ) {
                        AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
                        activity.hideLoading()
                        activity.showMessage(StringDecoder.decode("", ""))

                        // 记录广告结果
                        val record = AdRecord(
                            uuid, slotId, platformId, adId, price, adActivityTime
                        )
                        AppConfig.putAdRecord(
                            StringDecoder.decode("", ""),
                            record
                        )

                        val holder = EmptyWalletHolder()
                        val channel = EventBus.get(EventChannel::class.java)
                        val name = EmptyWalletHolder::class.java.name
                        RewardDialogHelper.dispatch(
                            "",
                            "",
                            name,
                            channel,
                            name,
                            holder,
                            0L
                        )
                    }

                    override fun onAdClicked() {
                    }

                    override fun onAdShowError(error: ApiError) {
                        ErrorReporter.report("", "", ReportTag)
                    }

                    override fun onAdClosed() {
                    }
                }
            )
        }

        override fun onAdLoadError() {
            ErrorReporter.report("", "", ReportTag)
            activity.hideLoading()
        }
    }
}

package app.wallet

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import analytics.EventReporter
import app.ui.ActivityResults
import app.adapter.ActivityListener
import app.adapter.BaseActivity
import app.adapter.BaseBindingDialogFragment
import eventbus.EventBus
import eventbus.EventBus2
import app.config.AppConfig
import app.report.ErrorReporter
import records.AdRecord
import app.response.WeChatLoginManager
import app.task.reward.TaskSlot
import app.text.StringDecoder
import app.util.AdEvent
import android.app.Activity.RESULT_OK
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.FlowCollector
import eventbus.EventPosts as RewardDialogRegistry

class CoinTaskDialog : BaseBindingDialogFragment() {

    inner class TaskMessageLambda(private val taskCompletedMessage: TaskSlot) {
        fun run() {
            if (taskCompletedMessage.position == StringDecoder.decode("", "")) {
                playCoinAnimationFor(taskCompletedMessage.reward)
            }
        }
    }

    inner class ActivityReadyCallback : ActivityListener {
        @RequiresApi(Build.VERSION_CODES.O)
        override fun onActivityReady(activity: FragmentActivity) {
            if (!ProgressTracker.isComplete()) {
                requestWidgetPin()
            }
        }
    }

    class ExitDialogCallback(val dialog: CoinPinDialogFragment) : CoinPinDialogFragment.ConfirmDialogListener {
        override fun onConfirm() {
            EventReporter.instance.reportEvent(StringDecoder.decode("", ""))
            WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    class ConfirmDialogCallback(val dialog: CoinPinDialogFragment) : CoinPinDialogFragment.ConfirmDialogListener {
        override fun onConfirm() {
            EventReporter.instance.reportEvent(StringDecoder.decode("", ""))
            WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    inner class AdLoadCallback : ads.loader.AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdInstance) {
            showWithdrawDialog()
            val activity = requireActivity()
            val container = binding.adContainer
            adFlyweight.show(activity, container, object : AdEventListener {
                override fun onAdShown() {}
                override fun onAdShowError(adError: ApiError) {
                    ErrorReporter.report("", "", AdEvent.ERROR)
                }
                override fun onAdClicked() {}
                override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String,
                                             price: Long, adActivityTime: Long, requestId: String) {
                    AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
                    showWithdrawDialog()
                    showHint(StringDecoder.decode("", ""))
                    AppConfig.save(StringDecoder.decode("", ""),
                        AdRecord(uuid, slotId, platformId, adId, price, adActivityTime))
                    val holder = EmptyWalletHolder()
                    val bus = EventBus.instance.get(EventBus2::class.java)
                    RewardDialogRegistry.register("", "", EmptyWalletHolder::class.java.name,
                        bus, EmptyWalletHolder::class.java.name, holder, 0L)
                }
            })
        }
        override fun onAdLoadFailed() {
            ErrorReporter.report("", "", AdEvent.ERROR)
            showWithdrawDialog()
        }
    }

    inner class LoadingStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onLoadingChanged(value)
        }

        suspend fun onLoadingChanged(loading: Boolean) {
            if (loading) {
                // 设置结果为OK
                ActivityResults.setActivityResult(requireActivity(), RESULT_OK)
            }
        }
    }

    inner class ItemListCollector : FlowCollector<List<CoinConfig>> {
        override suspend fun emit(value: List<CoinConfig>) {
            onItemsUpdated(value)
        }

        suspend fun onItemsUpdated(list: List<CoinConfig>) {
            val sortedList = list.sortedWith(ItemOrderComparator())
            val adapter = getAdapterFor()
            adapter.submitList(sortedList, true)

            if (sortedList.isNotEmpty()) {  // 确保列表不为空
                val firstItem = sortedList.first()  // 获取排序后的列表第一项
                onWithdrawItem(firstItem)
            }
        }

        inner class ItemOrderComparator : Comparator<CoinConfig> {
            override fun compare(o1: CoinConfig, o2: CoinConfig): Int {
                return compareValues(o1.order, o2.order)
            }
        }
    }
}

package app.wallet

import android.animation.ValueAnimator
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import app.adapter.ActivityListener
import app.databinding.ActivityWithdrawBinding
import eventbus.EventBus
import eventbus.EventBus2 as EventChannel
import app.report.ErrorReporter
import app.util.AdEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WithdrawActivity : ComponentActivity() {

    val viewModel: WithdrawViewModel by viewModels()

    val binding: ActivityWithdrawBinding by lazy {
        ActivityWithdrawBinding.inflate(layoutInflater)
    }

    private fun startAfterDelay(animator: ValueAnimator) {
        animator.apply {
            lifecycleScope.launch {
                delay(500L)
                start()
            }
        }
    }

    private fun finishFlow() {
        finish()
    }

    internal class ActivityReadyCallback(
        private val adSlotRequest: AdSlotRequest
    ) : ActivityListener {

        override fun onActivityReady(activity: FragmentActivity) {
            val coinInfo = CoinInfo(adSlotRequest.coinNum)
            // The event is keyed by the class name of its payload.
            EventBus.instance.get(EventChannel::class.java)
                .post(CoinInfo::class.java.name, coinInfo, 0L)
        }
    }

    internal class BannerAdLoadListener(
        private val withdrawActivity: WithdrawActivity,
        private val adSlotRequest: AdSlotRequest
    ) : AdLoadCallback {

        override fun onAdLoaded(adFlyweight: AdInstance) {
            val container = withdrawActivity.binding.adContainer

            adFlyweight.show(
                withdrawActivity,
                container,
                object : AdEventListener {
                    override fun onAdShown() {}

                    override fun onAdShowError(adError: ApiError) {
                        withdrawActivity.finishFlow()
                        ErrorReporter.report("", "", AdEvent.AD_ERROR)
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
                        AdParamValidator.validateParams(
                            "", "", uuid, "",
                            "", adId, "",
                            "", requestId
                        )
                        withdrawActivity.viewModel.handleReward(adSlotRequest, withdrawActivity)
                    }
                }
            )
        }

        override fun onAdLoadFailed() {
            withdrawActivity.finishFlow()
            ErrorReporter.report("", "", AdEvent.AD_ERROR)
        }
    }
}

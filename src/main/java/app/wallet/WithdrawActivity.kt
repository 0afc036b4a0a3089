package app.wallet

import android.animation.ValueAnimator
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.loading.dialog.LoadingDialog
import com.binioter.guideview.GuideBuilder
import app.adapter.ActivityListener
import app.databinding.ActivityWithdrawBinding
import eventbus.EventBus
import eventbus.EventBus2 as EventChannel
import app.report.ErrorReporter
import app.util.AdEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WithdrawActivity : AppCompatActivity() {

    val viewModel: WithdrawViewModel by viewModels()

    val binding: ActivityWithdrawBinding by lazy {
        ActivityWithdrawBinding.inflate(layoutInflater)
    }

    private val loadingDialog by lazy { LoadingDialog() }

    // The withdraw rows; a tap on a row loads the banner whose bid withdraws it.
    val readAdapter by lazy {
        WalletWithdrawAdapter(this) { item -> item?.let { AdSlotManager.instance.loadAd(1040, 0, 0, BannerAdLoadListener(this, it), lifecycleScope) } }
    }
    var guideDismissed = true
    var shouldReportAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.recyclerView.adapter = readAdapter
        parseChapter(intent.getStringExtra(EXTRA_WALLET))?.let(viewModel::loadWalletConfig)
        lifecycleScope.launch { ProgressTracker.coinFlow.collect(CoinCountCollector(this@WithdrawActivity)) }
        lifecycleScope.launch { viewModel.walletItems.collect(AdListCollector(this@WithdrawActivity)) }
        binding.ad.setOnClickListener {
            shouldReportAd = true
            loadingDialog.show(supportFragmentManager, null)
            AdSlotManager.instance.loadAd(2000, 0, 0, object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdInstance) =
                    adFlyweight.show(this@WithdrawActivity, binding.adContainer, RewardAdEventListener(this@WithdrawActivity))

                override fun onAdLoadFailed() = dismissLoading()
            }, lifecycleScope)
        }
    }

    fun dismissLoading() = loadingDialog.dismissAllowingStateLoss()

    fun reportAdEvent(event: String) = analytics.EventReporter.reportEvent(event)

    /** Shows the guide over the withdraw rows (after the coin dialog of a rewarded ad). */
    fun callShowRecyclerGuide() {
        GuideBuilder().setTargetView(binding.recyclerView).addComponent(TipViewFactory()).addComponent(ConstraintViewFactory())
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}
                override fun onDismiss() { guideDismissed = true }
            }).createGuide().show(this)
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

    companion object {
        /** The wallet reply (JSON) the screen shows. */
        const val EXTRA_WALLET = "wallet"
    }
}

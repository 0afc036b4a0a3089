/*
 * Runs the coin wallet screen. The wallet config comes from the launching intent, and the coin
 * count and withdraw rows arrive as flows collected in lifecycleScope. The ad button loads an ad
 * whose reported bid RewardAdEventListener turns into a BidManager bid, and its RewardListener
 * then grants coins and picks a dialog. A row tap loads an ad whose reported bid hands that row to
 * viewModel.handleReward through BannerAdLoadListener. The listeners share the activity's
 * shouldReportAd and guideDismissed flags, and whichever callback ends the button flow closes
 * loadingDialog.
 */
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
import com.binioter.guideview.Component
import com.binioter.guideview.GuideBuilder
import app.adapter.ActivityListener
import app.databinding.ActivityWithdrawBinding
import eventbus.EventBus
import eventbus.EventChannel
import app.report.ErrorReporter
import app.util.AdEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import analytics.Analytics
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.text.StringDecoder
import app.util.Preferences
import app.util.formatDecimal
import bidding.BidManager
import bidding.RewardCallback
import com.telrevo.mobile.ui.core.R
import com.telrevo.mobile.ui.core.createCoinTaskDialog
import databinding.PopupConstraintBinding
import databinding.TipViewBinding
import dialogs.DialogShower
import kotlinx.coroutines.flow.FlowCollector
import popup.PopupViewFactory
import reward.dialog.CoinRewardDialog3

class WithdrawActivity : AppCompatActivity() {

    val viewModel: WithdrawViewModel by viewModels()

    /**
     * Lazy, so the first access in onCreate's setContentView inflates the layout once, and every
     * later use gets the same views.
     */
    val binding: ActivityWithdrawBinding by lazy {
        ActivityWithdrawBinding.inflate(layoutInflater)
    }

    private val loadingDialog by lazy { LoadingDialog() }

    // The withdraw rows; a tap on a row loads the banner whose bid withdraws it.
    val withdrawAdapter by lazy {
        // A null row is dropped by let, and each tap builds a new BannerAdLoadListener that holds
        // this activity and that row.
        WalletWithdrawAdapter(this) { item -> item?.let { AdSlotManager.instance.loadAd(1040, 0, 0, BannerAdLoadListener(this, it), lifecycleScope) } }
    }
    /**
     * Starts true, so the first granted reward shows CoinRewardDialog3. RewardListener sets it
     * false after every reward or reward error, and only the guide's onDismiss sets it back to
     * true.
     */
    var guideDismissed = true
    /**
     * Set only by the ad button tap and cleared only on a show error. While it is true,
     * RewardAdEventListener reports shows and clicks to Analytics.
     */
    var shouldReportAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.recyclerView.adapter = withdrawAdapter
        // If parseCoinWallet returns null, for example when the extra is absent, loadWalletConfig
        // is not called.
        parseCoinWallet(intent.getStringExtra(EXTRA_WALLET))?.let(viewModel::loadWalletConfig)
        // Each collect suspends for the life of its flow, so each gets its own coroutine, and
        // lifecycleScope cancels both when the activity is destroyed.
        lifecycleScope.launch { ProgressTracker.coinFlow.collect(CoinCountCollector(this@WithdrawActivity)) }
        lifecycleScope.launch { viewModel.walletItems.collect(AdListCollector(this@WithdrawActivity)) }
        binding.ad.setOnClickListener {
            shouldReportAd = true
            // The dialog stays up until the ad fails to load or show, or until RewardListener
            // receives a reward or an error.
            loadingDialog.show(supportFragmentManager, null)
            AdSlotManager.instance.loadAd(2000, 0, 0, object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdInstance) =
                    adFlyweight.show(this@WithdrawActivity, binding.adContainer, RewardAdEventListener(this@WithdrawActivity))

                override fun onAdLoadFailed() = dismissLoading()
            }, lifecycleScope)
        }
    }

    /**
     * dismissAllowingStateLoss lets late ad and bid callbacks close the dialog even after the
     * activity state is saved, where a plain dismiss would throw.
     */
    fun dismissLoading() = loadingDialog.dismissAllowingStateLoss()

    fun reportAdEvent(event: String) = analytics.EventReporter.reportEvent(event)

    /** Shows the guide over the withdraw rows (after the coin dialog of a rewarded ad). */
    fun callShowRecyclerGuide() {
        // TipViewFactory and ConstraintViewFactory supply the two popups shown over the list.
        // Closing the guide resets guideDismissed, so the next reward shows CoinRewardDialog3
        // again.
        GuideBuilder().setTargetView(binding.recyclerView).addComponent(TipViewFactory()).addComponent(ConstraintViewFactory())
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}
                override fun onDismiss() { guideDismissed = true }
            }).createGuide().show(this)
    }

    /**
     * The start runs 500 ms later inside lifecycleScope, so it never starts if the activity is
     * destroyed before then.
     */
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

    /**
     * Once the activity is ready, posts the request's coin count as a CoinInfo on EventChannel,
     * passing 0L as the last argument.
     */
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

    /**
     * Shows a row's ad in adContainer. If the ad fails to load or show, the activity finishes and
     * AdEvent.AD_ERROR is reported.
     */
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
                        // Only uuid, adId and requestId reach the validator; the other slots are
                        // empty strings, and price and times go unused here.
                        AdParamValidator.validateParams(
                            "", "", uuid, "",
                            "", adId, "",
                            "", requestId
                        )
                        // The row and the activity go to the view model only after a bid is
                        // reported, not when the ad is merely shown.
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

    class AdListCollector(
            private val withdrawActivity: WithdrawActivity
    ) : FlowCollector<List<AdSlotRequest>?> {
        /**
         * A null emission is ignored and leaves the current list on screen.
         */
        override suspend fun emit(value: List<AdSlotRequest>?) {
            if (value != null) {
                // sortedWith returns a new list, so the flow's own list keeps its order.
                withdrawActivity.withdrawAdapter.submitList(value.sortedWith(AdListComparator()), true)
            }
        }

        // Orders entries by the numeric last segment of their task flag.
        class AdListComparator : Comparator<AdSlotRequest?> {
            /**
             * A null entry, task or flag gives null, which compareValues puts before any number.
             * Because segments compare as numbers, a flag ending in 9 sorts before one ending in
             * 10. A last segment that is not an integer makes toInt throw NumberFormatException.
             */
            override fun compare(o1: AdSlotRequest?, o2: AdSlotRequest?): Int {
                val flag1 = o1?.rewardTask?.taskFlag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
                val flag2 = o2?.rewardTask?.taskFlag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
                return compareValues(flag1, flag2)
            }
        }
    }

    class CoinCountCollector(
            private val withdrawActivity: WithdrawActivity
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // 10,000 coins make one unit: 25,000 coins gives 2.5, which formatDecimal then renders
            // with 2 decimals.
            val dollar = (value / 10_000F).formatDecimal(2)
            withdrawActivity.apply {
                binding.coinCount.text = "$value"
                // Both the raw count and the converted amount are shown; the amount fills the
                // R.string.BzBzzzz1783 format.
                binding.coinAmount.text = getString(R.string.BzBzzzz1783, "$dollar")
            }
        }
    }

    /**
     * The second guide popup is inflated from PopupConstraintBinding and placed with ANCHOR_OVER
     * and FIT_START, with no offset.
     */
    class ConstraintViewFactory : PopupViewFactory {
        override fun createView(inflater: LayoutInflater): View {
            return PopupConstraintBinding.inflate(inflater).root
        }

        override fun getAnchor(): Int {
            return Component.ANCHOR_OVER
        }

        override fun getPopupHeight(): Int {
            return Component.FIT_START
        }

        override fun getXOffset() = 0

        override fun getYOffset() = 0
    }

    /**
     * Show, show-error and click events do nothing; a reported bid refreshes 1030 through
     * AdSlotManager.
     */
    class NoOpAdEventListener : ads.core.AdEventListener {
        override fun onAdShown() = Unit

        override fun onAdShowError(adError: ApiError) = Unit

        override fun onAdClicked() = Unit

        override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdSlotManager.instance.refreshAd(1030)
        }
    }

    /**
     * Handles the button's rewarded ad. Shows and clicks are reported only while shouldReportAd is
     * set, and a reported bid starts the BidManager bid.
     */
    class RewardAdEventListener(
            private val withdrawActivity: WithdrawActivity
    ) : ads.core.AdEventListener {
        override fun onAdShown() {
            if (withdrawActivity.shouldReportAd) {
                Analytics.reportShow(StringDecoder.decode("", ""))
            }
        }

        override fun onAdShowError(adError: ApiError) {
            withdrawActivity.apply {
                // Clearing the flag stops show and click reports until the button is tapped again.
                shouldReportAd = false
                dismissLoading()
            }
            ErrorReporter.report("", "", Preferences)
        }

        override fun onAdClicked() {
            if (withdrawActivity.shouldReportAd) {
                Analytics.reportClick(StringDecoder.decode("", ""))
            }
            // Refreshes 1040 with the R.dimen.E0bEbb487bb dimension truncated to whole pixels.
            AdSlotManager.instance.refreshAd(1040, withdrawActivity.resources.getDimension(R.dimen.E0bEbb487bb).toInt(), 0)
        }

        override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            withdrawActivity.apply {
                // The event is reported before bidding, so it is sent even if the bid later fails.
                reportAdEvent(StringDecoder.decode("", ""))
                // The bid carries the ad's ids, price and activity time unchanged, and
                // RewardListener receives its outcome in lifecycleScope.
                BidManager.bid(
                    uuid, StringDecoder.decode("", ""), slotId, platformId, adId, price, adActivityTime,
                    RewardListener(this),
                    lifecycleScope
                )
            }
        }

        class RewardListener(
                private val withdrawActivity: WithdrawActivity
        ) : RewardCallback {

            override fun onRewardGranted(rewardCoinNumber: Long) {
                withdrawActivity.dismissLoading()
                // When true, CoinRewardDialog3 is shown with a RewardDialogCallback that opens the
                // list guide. When false, the coin task dialog is shown through DialogShower.
                if (withdrawActivity.guideDismissed) {
                    // toInt keeps only the low 32 bits, so a coin count above Int.MAX_VALUE would
                    // wrap.
                    CoinRewardDialog3.newInstance(rewardCoinNumber.toInt()).apply {
                        dismissListener = RewardDialogCallback(withdrawActivity)
                        show(withdrawActivity.supportFragmentManager, StringDecoder.decode("", ""))
                    }
                } else {
                    createCoinTaskDialog(rewardCoinNumber.toInt(), StringDecoder.decode("", "")).apply {
                        val manager = withdrawActivity.supportFragmentManager
                        DialogShower.showDialog("", "", manager, "", "", this, manager)
                    }
                }
                // The count grows for every granted reward, whichever dialog appears. Clearing
                // guideDismissed afterwards sends later rewards to the coin task dialog until the
                // guide is closed.
                AdCountStore.incrementAdCount()
                withdrawActivity.guideDismissed = false
            }

            /**
             * An error only closes the loading dialog and clears guideDismissed: no dialog is
             * shown and the ad count stays the same.
             */
            override fun onRewardError(code: Int, message: String) {
                withdrawActivity.dismissLoading()
                withdrawActivity.guideDismissed = false
            }

            class RewardDialogCallback(
                    private val withdrawActivity: WithdrawActivity
            ) : ActivityListener {
                override fun onRewardDialogShown(activity: FragmentActivity) {
                    withdrawActivity.callShowRecyclerGuide()
                }
            }
        }
    }

    /**
     * The first guide popup is a tip with a decoded title, placed with ANCHOR_BOTTOM and
     * FIT_CENTER and a y offset of 10.
     */
    class TipViewFactory : PopupViewFactory {
        override fun createView(inflater: LayoutInflater): View {
            val binding = TipViewBinding.inflate(inflater)
            binding.title.text = StringDecoder.decode("", "")
            return binding.root
        }

        override fun getAnchor(): Int {
            return Component.ANCHOR_BOTTOM
        }

        override fun getPopupHeight(): Int {
            return Component.FIT_CENTER
        }

        override fun getXOffset() = 0

        override fun getYOffset() = 10
    }

    /**
     * Each invoke inflates a fresh ActivityWithdrawBinding from the given activity's inflater,
     * separate from the activity's lazy binding.
     */
    class ViewBindingInitializer(
            private val activity: AppCompatActivity
    ) : () -> ViewBinding {
        override fun invoke() = ActivityWithdrawBinding.inflate(activity.layoutInflater)
    }

    companion object {
        /** The wallet reply (JSON) the screen shows. */
        const val EXTRA_WALLET = "wallet"
    }
}

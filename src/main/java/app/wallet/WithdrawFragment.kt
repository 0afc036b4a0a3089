/*
 * Shows a withdraw dialog with the coin balance and its money value, a list of withdraw options
 * and a pulsing ad button. setupViews reads the arguments, hands the parsed wallet config to the
 * view model, wires the clicks and collects two flows that keep the balance text and the list
 * current. Tapping the ad button loads and shows an ad, and when its bid is reported
 * BidManager.report is asked for a reward; on success a coin dialog is shown and the ad count is
 * raised. Tapping a list item runs the view model's eligibility check and submission, and
 * onWithdrawResult turns each returned code into a hint, a report or, on success, an optional ad
 * followed by the success sound and a list reset.
 */
package app.wallet

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseBindingDialogFragment
import app.adapter.SpaceItemDecoration
import analytics.EventReporter
import dialogs.DialogShower
import app.databinding.ActivityWithdrawBinding
import app.databinding.GuideTipBinding
import app.util.ScreenUtils
import app.guide.GuideComponent
import app.report.ErrorReporter
import bidding.BidManager
import bidding.RewardCallback
import app.sound.SoundPlayer
import app.text.StringLookup
import app.util.AdEvent
import app.util.NumberFormatter
import com.telrevo.mobile.ui.core.R
import com.telrevo.mobile.ui.core.createCoinTaskDialog
import com.binioter.guideview.Component
import com.binioter.guideview.GuideBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for its own buttons, as the WalletItemCallback the adapter is built
 * with, and as the WithdrawCallback passed to the view model, so taps and withdraw outcomes all
 * come back into this class.
 */
class WithdrawFragment :
    BaseBindingDialogFragment<ActivityWithdrawBinding>(),
    View.OnClickListener,
    WalletItemCallback,
    WithdrawCallback {
    /**
     * Set once in setupViews and read only there; it decides whether the button pulse starts at
     * once or only after the guide overlay is dismissed.
     */
    private var showGuide = false
    private val viewModel: WithdrawViewModel by viewModels()

    override fun getScreenName(): String {
        return StringLookup.lookup("", "")
    }

    override fun setupViews() {
        // A missing arguments bundle or a missing key both give false, so the guide is shown only
        // when a caller asks for it.
        showGuide = arguments?.getBoolean(StringLookup.lookup("", ""), false) ?: false
        // The view model is given a config only when parseCoinWallet returns non-null; otherwise
        // nothing is loaded here.
        parseCoinWallet(arguments?.getString(StringLookup.lookup("", "")))?.let {
            viewModel.loadWalletConfig(it)
        }

        // Slot 1030 is refreshed up front, and the same slot id is checked and loaded again in the
        // SUCCESS branch of onWithdrawResult.
        AdSlotManager.instance.refreshAd(1030, 0, 0)

        // The pulse and the guide never run together: when the guide is shown, the pulse starts
        // only from its onDismiss.
        if(showGuide) {
            displayGuide()
        } else {
            startPulseAnimation()
        }

        binding.close.setOnClickListener(this)
        binding.history.setOnClickListener(this)
        binding.ad.setOnClickListener(this)
        binding.question.setOnClickListener(this)

        // This is the first access of the lazy adapter, so requireContext runs here and needs the
        // fragment to be attached.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                0,
                resources.getDimension(R.dimen.wallet_item_spacing).toInt(),
                false
            )
        )

        // launchWhenCreated suspends collection while the lifecycle is below CREATED, so the text
        // views are only written after setup. For example, 25000 coins are shown as-is and 2.5f is
        // passed with 2 to NumberFormatter.round for the money line.
        lifecycleScope.launchWhenCreated {
            ProgressTracker.coinFlow.collect {
                binding.coin.text = it.toString()
                binding.totalMoney.text = getString(
                    R.string.withdraw_total_money,
                    NumberFormatter.round(it / 10000f, 2).toString()
                )
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.walletItems.collect {
                // Null emissions are skipped. sortedBy puts null ranks, and null items whose key
                // is null, ahead of every ranked item before the list replaces the adapter's
                // content.
                it?.let {
                    adapter.setItems(it.sortedBy { it?.rank }, true)
                }
            }
        }
    }

    /**
     * Highlights the ad button with a guide overlay at alpha 150, padded by 10 with rounded
     * corners of 20. The tip view is built by getView below, anchored at the bottom and centred,
     * and is shown over the host activity.
     */
    private fun displayGuide() {
        GuideBuilder()
            .setTargetView(binding.ad)
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10)
            .setOnVisibilityChangedListener(object :
                GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                }

                // Dismissing the guide is the only way the pulse starts when showGuide is true.
                override fun onDismiss() {
                    startPulseAnimation()
                }
            }).addComponent(object : GuideComponent {
                override fun getAnchor(): Int {
                    return Component.ANCHOR_BOTTOM
                }

                override fun getFitPosition(): Int {
                    return Component.FIT_CENTER
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 10
                }

                override fun getView(inflater: LayoutInflater): View {
                    val binding = GuideTipBinding.inflate(inflater)
                    binding.tipText.text = StringLookup.lookup("", "")
                    return binding.root
                }
            })
            .createGuide()
            .show(requireActivity())
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityWithdrawBinding {
        return ActivityWithdrawBinding.inflate(inflater, container, false)
    }

    /**
     * The view is matched by equality against the binding's views; a null or unknown view matches
     * no branch and the tap is ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.close -> {
                CloseDialogFragment().show(
                    childFragmentManager,
                    StringLookup.lookup("", "")
                )
            }

            binding.ad -> {
                showHint(StringLookup.lookup("", ""))
                // The load is tied to lifecycleScope. The hint shown just before it stays up until
                // one of the callbacks below calls notifyHostClose.
                AdSlotManager.instance.loadAd(
                    2000,
                    0,
                    0,
                    object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdInstance) {
                            notifyHostClose()
                            // The ad is rendered into adContainer. Each outcome path below ends
                            // with notifyHostClose, except clicks and plain shows.
                            adFlyweight.show(requireActivity(), binding.adContainer, object : AdEventListener {
                                override fun onAdClicked() {
                                    // A click preloads slot 1040 sized to the screen width and the
                                    // withdraw_ad_height dimension, so the next ad can be ready
                                    // before it is requested.
                                    AdSlotManager.instance.preloadAd(
                                        1040,
                                        ScreenUtils.screenWidth(requireActivity()),
                                        resources.getDimension(R.dimen.withdraw_ad_height).toInt()
                                    )
                                }

                                override fun onAdShowError(adError: ApiError) {
                                    notifyHostClose()
                                    ErrorReporter.report(
                                        "",
                                        "",
                                        AdEvent
                                    )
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
                                    // The params are validated before the reward is requested, and
                                    // the reward request only receives the bid's uuid, slot,
                                    // platform, ad id, price and time.
                                    AdParamValidator.validateParams(
                                        "",
                                        "",
                                        uuid,
                                        "",
                                        "",
                                        adId,
                                        "",
                                        "",
                                        requestId
                                    )
                                    showHint(StringLookup.lookup("", ""))
                                    BidManager.instance.report(
                                        uuid,
                                        StringLookup.lookup("", ""),
                                        slotId,
                                        platformId,
                                        adId,
                                        price,
                                        adActivityTime,
                                        object : RewardCallback {
                                            // rewardCoinNumber is narrowed to Int for the coin
                                            // dialog. The ad count is raised only on this success
                                            // path, and it is the count the VIEW_COUNT_DISCONTENT
                                            // branch later subtracts.
                                            override fun onRewardSuccess(rewardCoinNumber: Long) {
                                                notifyHostClose()
                                                val dialog = createCoinTaskDialog(
                                                    rewardCoinNumber.toInt(),
                                                    StringLookup.lookup("", "")
                                                )
                                                val manager = childFragmentManager
                                                DialogShower.showDialog(
                                                    "",
                                                    "",
                                                    manager,
                                                    "",
                                                    "",
                                                    dialog,
                                                    manager
                                                )
                                                AdCountStore.incrementAdCount()
                                            }

                                            override fun onRewardFailed(
                                                code: Int,
                                                message: String
                                            ) {
                                                notifyHostClose()
                                            }
                                        },
                                        lifecycleScope
                                    )
                                }

                                override fun onAdShown() {
                                }
                            })
                        }

                        // A failed load closes the hint and reports, and no reward is requested.
                        override fun onAdLoadFailed() {
                            notifyHostClose()
                            ErrorReporter.report("", "", AdEvent)
                        }
                    },
                    lifecycleScope
                )
            }

            // The question button closes the whole dialog with state loss allowed, so it also
            // works after the state has been saved.
            binding.question -> dismissAllowingStateLoss()
            binding.history -> startActivity(
                Intent(
                    requireContext(),
                    HistoryActivity::class.java
                )
            )
        }
    }

    /**
     * lazy defers construction until requireContext can succeed. Passing this makes onWalletItem
     * the receiver for item taps.
     */
    private val adapter: WalletWithdrawAdapter by lazy {
        WalletWithdrawAdapter(requireContext(), this)
    }

    private fun startPulseAnimation() {
        // The keyframes 1.0, 0.8, 1.0, 0.8, 1.0 spread over 1500 ms with a linear interpolator
        // give two shrink-and-grow pulses of 750 ms each.
        val animator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f, 0.8f, 1.0f)
        animator.apply {
            duration = 1500 // 动画总时长
            interpolator = LinearInterpolator()
            addUpdateListener {
                updatePulseScale(animator, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Each restart waits 500 ms in lifecycleScope, so one full cycle lasts 2000 ms
                    // and the loop stops once that scope is cancelled.
                    lifecycleScope.launch {
                        delay(500) // 每次动画结束后暂停500ms
                        animator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Both axes take the same animated value, so the ad button scales uniformly around its pivot.
     */
    private fun updatePulseScale(animator: ValueAnimator, valueAnimator: ValueAnimator) {
        binding.ad.scaleX = animator.animatedValue as Float
        binding.ad.scaleY = animator.animatedValue as Float
    }


    /**
     * A null item is ignored. Otherwise the eligibility check gets this fragment as its callback,
     * so its verdict can arrive in onWithdrawResult.
     */
    override fun onWalletItem(walletItemData: app.wallet.AdSlotRequest?) {
        walletItemData?.let {
            viewModel.checkWithdrawEligibility(
                walletItem = it,
                callback = this
            )
        }
    }

    override fun onWithdrawResult(withdrawErrorCode: WithdrawErrorCode, item: app.wallet.AdSlotRequest) {
        when (withdrawErrorCode) {
            // START_WITHDRAW shows a hint and submits the same item, again with this fragment as
            // the callback, so the submission's outcome can come back through this same method.
            WithdrawErrorCode.START_WITHDRAW -> {
                showHint(StringLookup.lookup("", ""))
                viewModel.submitWithdraw(item, this)
            }
            WithdrawErrorCode.SUCCESS -> {
                // When slot 1030 can show, the success handling waits for the ad and runs from a
                // show error, a bid report or a load failure; clicks and plain shows do nothing.
                // When it cannot show, the success handling runs at once.
                AdSlotManager.instance.canShowAd(1030, 0, 0).let {
                    if (it) {
                        AdSlotManager.instance.loadAd(1030, 0, 0, object :
                            AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdInstance) {
                                notifyHostClose()
                                adFlyweight.show(requireActivity(), binding.adContainer, object : AdEventListener {
                                    override fun onAdShowError(adError: ApiError) {
                                        showWithdrawSuccess(item.task?.taskFlag)
                                    }

                                    override fun onAdClicked() {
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
                                        AdParamValidator.validateParams(
                                            "",
                                            "",
                                            uuid,
                                            "",
                                            "",
                                            adId,
                                            "",
                                            "",
                                            requestId
                                        )
                                        showWithdrawSuccess(item.task?.taskFlag)
                                    }

                                    override fun onAdShown() {
                                    }
                                })
                            }

                            override fun onAdLoadFailed() {
                                showWithdrawSuccess(item.task?.taskFlag)
                            }

                        })
                    } else{
                        showWithdrawSuccess(item.task?.taskFlag)
                    }
                }
            }
            WithdrawErrorCode.FAILED -> {
                notifyHostClose()
                ErrorReporter.report("", "", AdEvent)
            }
            WithdrawErrorCode.COIN_DISCONTENT -> {
                notifyHostClose()
                ErrorReporter.report("", "", AdEvent)
            }
            WithdrawErrorCode.VIEW_COUNT_DISCONTENT -> {
                notifyHostClose()
                // The logged text embeds how many more ad views are needed, counted as zero when
                // there is no task: a need of 10 with an ad count of 7 gives 3.
                EventReporter.logEvent(StringLookup.lookup("", "") + ((item.task?.needViewCount ?: 0) - AdCountStore.adCount) + StringLookup.lookup("", ""))
            }
            WithdrawErrorCode.LOGIN_DAY_DISCONTENT -> {
                notifyHostClose()
                // The same arithmetic is used for login days: a need of 7 with loginDays at 5
                // gives 2, and a missing task counts as 0.
                EventReporter.logEvent(StringLookup.lookup("", "") + ((item.task?.needLoginDays ?: 0) - viewModel.loginDays.value) + StringLookup.lookup("", ""))
            }
            else -> {}
        }
    }

    /**
     * This is the end of every success path. It closes the hint, reports, plays the success sound
     * and asks the adapter to reset the item with the task flag, which is null when the item has
     * no task.
     */
    private fun showWithdrawSuccess(flag: String?) {
        notifyHostClose()
        ErrorReporter.report("", "", AdEvent)
        SoundPlayer.instance.play(R.raw.withdraw_success)
        adapter.resetItemAndGetNext(flag)
    }
}

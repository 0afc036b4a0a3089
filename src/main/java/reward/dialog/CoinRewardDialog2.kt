/*
 * Shows a full-screen reward dialog that cannot be cancelled by the user and counts coins up, with
 * a rewarded-ad flow behind its watch button. The watch button loads slot 2000 with the dialog
 * itself as load and show listener. A reported bid is stored under taskPosition and handed to
 * TaskRewardHandler. A TaskSlot event whose position matches taskPosition sets rewarded, swaps the
 * artwork and animates the counter up by the event's reward. Dismissal first shrinks the coin
 * layer, then onDismiss posts the final coinNum, while a separate native ad from slot 1041 fills
 * adFrame.
 */
package reward.dialog

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import records.AdRecord
import analytics.Analytics
import app.ui.shake.AnimationFactory
import databinding.CoinRewardBinding
import app.ui.SystemBars
import eventbus.EventBus
import eventbus.EventChannel
import app.ads.banner.CoinsUpdateListener
import app.config.AppConfig
import reward.CoinsRewardEvent
import bidding.RewardCallback as RewardAdListener
import app.task.reward.TaskSlot
import app.task.reward.TaskRewardHandler
import app.util.ViewUtils
import app.wallet.EmptyWalletHolder
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.text.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.telrevo.mobile.ui.core.R

/**
 * Acts as its own ad load callback, ad event listener and reward callback, so the rewarded ad
 * started from the watch button reports back into the overrides below.
 */
class CoinRewardDialog2 : RewardBaseDialog<CoinRewardBinding>(),
    AdLoadCallback, AdEventListener, RewardAdListener {
    /**
     * Starts from the fragment argument and grows by each matching TaskSlot reward; onDismiss
     * posts its final value.
     */
    private var coinNum = 0
    /**
     * Becomes true only in the TaskSlot subscription and never resets, turning the watch button
     * into a close action.
     */
    private var rewarded = false
    /**
     * Key that TaskSlot events must match and under which ad records are stored and read back.
     */
    private var taskPosition = ""

    companion object {
        /**
         * Puts the values in the arguments Bundle so setupViews can read them back after the
         * fragment is recreated; a null taskPosition is replaced there by a default.
         */
        fun newInstance(coinNum: Int, taskPosition: String? = null): CoinRewardDialog2 {
            val fragment = CoinRewardDialog2()
            val args = Bundle()
            args.putInt(StringDecoder.decode("", ""), coinNum)
            args.putString(StringDecoder.decode("", ""), taskPosition)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Zero dim amount, and both window sizes match the parent, so the dialog covers the screen
     * without darkening what is behind it.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    // Starts the button pulse and spark animations once the coin layer has appeared
    private class AnimationChainListener(
        private val animator: Animator,
        private val set: AnimatorSet
    ) : Animator.AnimatorListener {
        /**
         * The pulse and sparks wait for the fade-in to finish; refreshAd is then called for slot
         * 2000, the same slot the watch button loads.
         */
        override fun onAnimationEnd(animation: Animator) {
            animator.start()
            set.start()
            AdSlotManager.from().refreshAd(2000)
        }

        /**
         * Cancelling the fade-in does nothing, so the pulse and sparks would then never start.
         */
        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    override fun setupViews() {
        // With no arguments the dialog starts from 0 coins.
        coinNum = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        taskPosition = arguments?.getString(StringDecoder.decode("", ""))
            ?: StringDecoder.decode("", "")
        // Both outside touches and back are blocked, so only the close button, or the watch button
        // once rewarded, can dismiss the dialog.
        setCancelableOnTouchOutside(false)
        isCancelable = false
        val animator = AnimationFactory.pulse(arrayOf(binding.watchAdButton))
        val set = AnimationFactory.pairSet(binding.leftSpark, binding.rightSpark)
        val fadeIn = AnimationFactory.fadeIn(binding.coinLayer)
        fadeIn.addListener(AnimationChainListener(animator, set))
        fadeIn.start()

        binding.watchAdButton.setImageResource(R.drawable.button_shd)
       // After 250 ms the close button appears and the counter runs from 0 to the calculated value
       // over 1200 ms; running in lifecycleScope ties the delay to the fragment's lifecycle.
       lifecycleScope.launch {
            delay(250)
      ViewUtils.setVisible(binding.closeButton)
      ValueAnimator.ofFloat(
        0f,
         CoinsCalculator.calculate(AppConfig, coinNum)
    ).setDuration(1200).apply {
            interpolator = AccelerateInterpolator()
        addUpdateListener(
            CoinsUpdateListener(
                binding.progressView,
                StringDecoder.decode("", "")
                        + StringDecoder.decode("", "") + ""
            )
        )
        start()
       } }

        var lastClickTime = 0L
        binding.watchAdButton.setOnClickListener {
            // Ignore taps that come within 700 ms of the last handled one
            if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
                // Once rewarded, the same button dismisses instead of loading another ad.
                if (rewarded) {
                    dismissAllowingStateLoss()
                } else {
                    // The timestamp moves only when a load starts: with a load at 1000 ms, a tap
                    // at 1500 ms is ignored (500 ≤ 700) and one at 1800 ms passes.
                    lastClickTime = SystemClock.elapsedRealtime()
                    showHint(StringDecoder.decode("", ""))
                    // Results arrive in onAdLoaded, onAdLoadFailed or onAdError below.
                    AdSlotManager.from().loadAd(2000, callback = this, scope = lifecycleScope)
                }
            }
        }
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Native slot 1041 is requested with a width from the dimension resource and a height of
        // 0; adFrame is shown on load and hidden again on a show error or a bid report.
        AdSlotManager.from().loadAd(
            1041,
            requireContext().resources.getDimension(R.dimen.DimenNativeExpressWidth).toInt(),
            0, object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight:  AdInstance) {
                    ViewUtils.setVisible(binding.adFrame)
                    adFlyweight.show(requireActivity(), binding.adFrame, object :
                        AdEventListener {
                        override fun onAdShown() {

                        }

                        override fun onAdShowError(adError: ApiError) {
                            ViewUtils.setGone(binding.adFrame)
                        }

                        override fun onAdClicked() {

                        }

                        override fun onAdBidReported(
                            uuid: String,
                            slotId: Int, platformId: Int,
                            adId: String, price: Long, adActivityTime: Long,
                            requestId: String
                        ) {
                            ViewUtils.setGone(binding.adFrame)
                        }
                    })

                }

                override fun onAdLoadFailed() {

                }
            }, lifecycleScope
        )
        // When the task of this dialog is completed, switch to the claimed state and count up the extra coins
        EventBus.channel(EventChannel::class.java)
            .subscribe(
                this, TaskSlot::class.java.name,
                Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
            ) { it: TaskSlot ->
                if (it.position == taskPosition) {
                    rewarded = true
                    binding.watchAdButton.setImageResource(R.drawable.button_clss)
                    binding.claimedIcon.setImageResource(R.drawable.claimed_iv)
                    // Calls notifyHostClose here too, as every rewarded-ad callback path does.
                    notifyHostClose()
                    lifecycleScope.launch {
                        delay(250)
                    // Counts from the old total to the new one over 1000 ms. Example: coinNum 50
                    // and reward 20 animate calculate(50) to calculate(70). coinNum becomes 70
                    // right after start, so onDismiss sees the new total.
                    ValueAnimator.ofFloat(
                        CoinsCalculator.calculate(AppConfig, coinNum),
                        CoinsCalculator.calculate(AppConfig, coinNum + it.reward)
                    ).setDuration(1000).apply {
                        interpolator = AccelerateInterpolator()
                        addUpdateListener(
                            CoinsUpdateListener(
                                binding.progressView,
                                StringDecoder.decode("", "")
                                        + StringDecoder.decode("", "") + ""
                            )
                        )
                        start()
                        coinNum += it.reward
                    } }
                }
            }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CoinRewardBinding.inflate(inflater, container, false)

    /**
     * Shows the rewarded ad in adContainer with this as listener, so show errors and bid reports
     * come back to this class.
     */
    override fun onAdLoaded(adFlyweight:  AdInstance) {
        notifyHostClose()
        adFlyweight.show(requireActivity(), binding.adContainer, this)
    }

    /**
     * Failure paths log an analytics event and call notifyHostClose but leave rewarded false, so
     * the watch button can retry after 700 ms.
     */
    override fun onAdError(code: Int, message: String) {
        Analytics.logEvent(StringDecoder.decode("", ""))
        notifyHostClose()
    }

    override fun onAdLoadFailed() {
        Analytics.logEvent(StringDecoder.decode("", ""))
        notifyHostClose()
    }

    override fun onAdShown() {

    }

    override fun onAdShowError(adError: ApiError) {
        Analytics.logEvent(StringDecoder.decode("", ""))
        notifyHostClose()
    }

    override fun onAdClicked() {
        // A click on the rewarded ad refreshes native slot 1040.
        AdSlotManager.from().refreshAd(1040, requireContext().resources.getDimension(R.dimen.DimenNativeExpressWidth).toInt(), 0)
    }

    override fun onAdBidReported(
        uuid: String,
        slotId: Int, platformId: Int,
        adId: String, price: Long, adActivityTime: Long,
        requestId: String
    ) {
        // The bid is saved under taskPosition, then read back by that key for loadStartReward. The
        // dialog's own coin count changes only in the TaskSlot subscription.
        showHint(StringDecoder.decode("", ""))
        AppConfig.recordAd(
            taskPosition,
            AdRecord(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        TaskRewardHandler().loadStartReward(taskPosition, AppConfig.getAdRecord(taskPosition))
    }

    /**
     * Ignored, so coinNum changes only through TaskSlot events.
     */
    override fun onRewardCoins(rewardCoinNumber: Long) {

    }

    /**
     * Both the close button and the rewarded watch button lead here. The close button is hidden
     * and the coin layer shrinks from scale 1 to 0 over 300 ms. The real dismissal runs in
     * onAnimationEnd.
     */
    override fun dismissAllowingStateLoss() {
        ViewUtils.setGone(binding.closeButton)
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.coinLayer.scaleX = value
                binding.coinLayer.scaleY = value
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    super@CoinRewardDialog2.dismissAllowingStateLoss()
                }

                // A cancelled shrink does not reach the real dismissal from this listener.
                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {

        // Runs before super.onDismiss: notifies the reward listener, then posts a CoinsRewardEvent
        // with the current coinNum and an EmptyWalletHolder on the same channel.
        rewardListener?.onReward()
        EventBus.channel(EventChannel::class.java).post(
            CoinsRewardEvent::class.java.name,
            CoinsRewardEvent(coinNum),
            0L
        )
        EventBus.channel(EventChannel::class.java).post(
            EmptyWalletHolder::class.java.name,
            EmptyWalletHolder(),
            0L
        )
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Calls SystemBars.markActivityResumed for the host activity with true on every resume.
        SystemBars.markActivityResumed(requireActivity(), true)
    }
}

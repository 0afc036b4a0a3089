/*
 * The dialog presents a task's coin reward: its content fades in, the coin layer scales in, the
 * remaining views fade up, and then a pulse and the countdown start. The watch-ad button loads an
 * ad with the dialog itself as load callback and event listener. When that ad reports its bid, the
 * show record is saved under the task position and the start reward is requested. Reward and
 * task-slot events from the event bus refresh the coin progress, and a task slot for this position
 * either plays a ready ad first or grants its coins directly. A focus poller pauses the countdown
 * while the window lacks focus and resumes it when focus returns.
 */
package reward.dialog

import app.config.AppConfig
import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator as AdShowReporter
import ads.error.ApiError as AdError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import records.AdRecord
import analytics.EventReporter
import app.log.Logger as DebugLog
import eventbus.EventChannel
import eventbus.EventBus
import app.report.ErrorReporter
import app.task.reward.TaskReward
import app.task.reward.TaskSlot
import app.task.reward.TaskRewardHandler
import app.text.StringDecoder
import app.toast.ToastUtils
import app.util.AdEvent
import app.util.AppContextHolder as AppHolder
import app.util.setGone
import app.util.setVisible
import app.wallet.CoinRepository
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.animation.LinearInterpolator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.time.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telrevo.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import reward.databinding.DialogCoinRewardBinding
import java.util.concurrent.TimeUnit

/**
 * Dialog for a task's coin reward, with a countdown timer and ad slots.
 */
class CoinRewardDialog : RewardBaseDialog<DialogCoinRewardBinding>(), AdLoadCallback,
    AdEventListener {

    /**
     * Slot checked when a matching task slot arrives; while it is null, the slot's coins are
     * granted without an ad.
     */
    var slotId: Int? = null

    private var firstResume: Boolean = true
    /**
     * Last focus state the poller acted on; onInitViews sets it true, so the first poll toggles
     * the countdown only if focus is already lost.
     */
    var windowFocused = false

    /**
     * Read from the arguments that newInstance writes under the same key, with a fallback when
     * there are no arguments; it keys the saved show record and filters TaskSlot events.
     */
    val taskPosition by lazy {
        arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
    }

    /**
     * False when arguments are absent; it picks the screen name and travels in the close event.
     */
    private val isNovice by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    /**
     * Created on first access, which can come from toggleCountdown through the focus poller before
     * startScaleAnimation starts it.
     */
    val countdownTimer by lazy {
        Interval(4, 1, TimeUnit.SECONDS).apply {
            subscribe(CountdownTickAction(this@CoinRewardDialog))
            finish(CountdownFinishAction(this@CoinRewardDialog))
        }
    }

    override fun onAdClosed() {}

    override fun onAdError(adError: AdError) {
        ErrorReporter.log("", "", AdEvent)
    }

    /**
     * Prepares slot 1041 at the floating-ad width with height 0, then waits 5 s before requesting
     * slot 1020; the wait runs in lifecycleScope, so destroying the dialog cancels the request.
     */
    override fun onAdClicked() {
        EventReporter.trackAdClick(getScreenName() + StringDecoder.decode("", ""))
        AdSlotManager.instance.prepare(
            1041,
            AppHolder.context!!.resources.getDimension(R.dimen.floating_ad_width).toInt(),
            0
        )
        lifecycleScope.launch {
            delay(5000)
            if (!AdsDisabledChecker.isAdsDisabled()) {
                EventReporter.trackAdRequest(getScreenName() + StringDecoder.decode("", ""))
                AdSlotManager.instance.loadAd(
                    1020,
                    callback = AdShowListener(this@CoinRewardDialog),
                    scope = lifecycleScope
                )
            }
        }
    }

    override fun onInitViews() {
        windowFocused = true

        dialog?.window?.setType(99)

        observeCoinFlow()

        // The fade waits until the dialog is resumed; it runs from 0.1 to full alpha in 300 ms,
        // and its end listener chains into startScaleAnimation.
        lifecycleScope.launchWhenResumed {
            binding.contentView.setVisible()
            ValueAnimator.ofFloat(0.1f, 1f).apply {
                duration = 300L
                addUpdateListener { binding.contentView.alpha = animatedValue as Float }
                addListener(FadeInAnimatorListener(this@CoinRewardDialog))
            }.start()
        }

        // Warms up slot 2000, the same slot the watch-ad button loads.
        AdSlotManager.instance.preload(2000)

        // Both outside touches and back are blocked, so the close button is the only way out.
        setCancelableOnTouchOutside(false)
        isCancelable = false
        binding.watchAdButton.setOnClickListener {
            // The button turns unclickable before the load, so repeated taps cannot stack requests
            // for slot 2000.
            it.isClickable = false
            notifyHostAction()
            EventReporter.trackClick(getScreenName() + StringDecoder.decode("", ""))
            EventReporter.trackAdRequest(getScreenName() + StringDecoder.decode("", ""))
            AdSlotManager.instance.loadAd(
                2000,
                callback = this@CoinRewardDialog,
                scope = lifecycleScope
            )
        }
        // Hides itself so it cannot fire twice, and posts the close event with the novice flag and
        // a 0 delay before dismissing; dismissAllowingStateLoss still dismisses after the state
        // has been saved.
        binding.closeButton.setOnClickListener {
            EventReporter.trackClick(getScreenName() + StringDecoder.decode("", ""))
            binding.closeButton.setGone()
            val event = RewardDialogCloseEvent(isNovice)
            EventBus.get(EventChannel::class.java)
                .postEvent(RewardDialogCloseEvent::class.java.name, event, 0L)
            dismissAllowingStateLoss()
        }

        //监听金币奖励发放
        EventBus.get(EventChannel::class.java).observeEvent(
            this,
            TaskReward::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: TaskReward ->
            lifecycleScope.launch(block = TaskRewardCollector(this@CoinRewardDialog))
        }

        // Every TaskSlot event refreshes the progress, but coins are granted only when its
        // position equals taskPosition: if slotId is set and that slot reports ready,
        // TaskSlotAdCallback grants them after the ad's bid; otherwise they are granted at once.
        EventBus.get(EventChannel::class.java).observeEvent(
            this,
            TaskSlot::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { it: TaskSlot ->
            lifecycleScope.launch(block = TaskSlotCollector(this@CoinRewardDialog))
            if (it.position == taskPosition) {
                if (slotId != null && AdSlotManager.instance.isReady(slotId!!, 0, 0)
                ) {
                    AdSlotManager.instance.loadAd(
                        slotId!!,
                        callback = TaskSlotAdCallback(this@CoinRewardDialog, it),
                        scope = lifecycleScope
                    )
                } else {
                    rewardCoins(it.reward)
                }
            }
        }

        // repeatOnLifecycle keeps the poller running while the dialog is at least CREATED and
        // cancels it on destroy.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED, WindowFocusPoller(this@CoinRewardDialog))
        }
    }


    /**
     * The ad is shown only while the dialog is attached to an activity; preloading slot 1020
     * readies the slot that onAdClicked later requests.
     */
    override fun onAdLoaded(adFlyweight: AdInstance) {
        notifyHostAffirm()
        EventReporter.trackAdLoaded(getScreenName() + StringDecoder.decode("", ""))
        activity?.let { adFlyweight.show(it, binding.adContainer, this@CoinRewardDialog) }
        AdSlotManager.instance.preload(1020)
    }

    /**
     * A failed load shows a toast and makes the same notifyHostAffirm call as a successful load.
     */
    override fun onAdLoadFailed() {
        ToastUtils.show(StringDecoder.decode("", ""))
        notifyHostAffirm()
    }

    /**
     * The record is saved before loadStartReward reads it back under the same taskPosition, so
     * this order must hold.
     */
    override fun onAdBidReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdShowReporter.validateParams("", "", uuid, "", "", adId, "", "", requestId)
        EventReporter.trackAdShow(getScreenName() + StringDecoder.decode("", ""))
        showHint(StringDecoder.decode("", ""))
        AppConfig.saveShowRecord(
            taskPosition,
            AdRecord(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        TaskRewardHandler().loadStartReward(taskPosition, AppConfig.getAdRecord(taskPosition))
    }

    /**
     * Prefixes every tracked event name and depends only on isNovice.
     */
    override fun getScreenName(): String {
        return StringDecoder.decode(if (isNovice) "" else "", "")
    }

    /**
     * Scales 0.75 → 1.1 → 1 over 600 ms linearly, overshooting by 10% before settling. On its end,
     * seven views fade from 0.3 to 1 in 150 ms, and 150 ms after that the pulse and the countdown
     * start.
     */
    fun startScaleAnimation() {
        binding.scaleLayer.setVisible()

        val animator = ValueAnimator.ofFloat(0.75f, 1.1f, 1f)
        animator.duration = 600
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(object : AnimatorUpdateListener {

            override fun onAnimationUpdate(animation: ValueAnimator) {
                binding.scaleLayer.let {
                    it.scaleX = animator.animatedValue as Float
                    it.scaleY = animator.animatedValue as Float
                }
            }
        })
        animator.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                binding.countdownTimerLazy.setVisible()

                // Shadows the outer animator, so the update listener below reads the fade values,
                // not the scale values.
                val animator = ValueAnimator.ofFloat(0.3f, 1f)
                animator.duration = 150
                animator.addUpdateListener(object : AnimatorUpdateListener {

                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        binding.noviceLazy.alpha = animator.animatedValue as Float
                        binding.labelView.alpha = animator.animatedValue as Float
                        binding.companion.alpha = animator.animatedValue as Float
                        binding.slotId.alpha = animator.animatedValue as Float
                        binding.taskPositionLazy.alpha = animator.animatedValue as Float
                        binding.footerView.alpha = animator.animatedValue as Float
                        binding.buttonView.alpha = animator.animatedValue as Float
                    }
                })
                animator.addListener(object : AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        // The 150 ms wait runs in lifecycleScope, so a dialog destroyed during it
                        // never starts the pulse or the countdown.
                        lifecycleScope.launch {
                            delay(150)
                            binding.firstResume.setVisible()

                            createPulseAnimator(binding.iconView).start()
                            countdownTimer.start()
                        }
                    }
                })

                animator.start()
            }
        })
        animator.start()
    }

    /**
     * 创建脉冲动画效果
     */
    fun createPulseAnimator(vararg views: View): Animator {
        // Scales between 1 and 1.1, with REVERSE mode and infinite repeats; each grow-and-shrink
        // cycle takes 1000 ms.
        return ValueAnimator.ofFloat(1f, 1.1f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                views.forEach { view ->
                    view.scaleX = value
                    view.scaleY = value
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }
    }

    /**
     * Deferred until the dialog is resumed, so coins from an ad callback wait until the dialog is
     * back in front.
     */
    fun rewardCoins(coinNum: Int) {
        lifecycleScope.launchWhenResumed(RewardCoinsTask(coinNum, this))
    }

    /**
     * The poller calls this only when the focus state changes, so each pause or resume happens
     * once per transition.
     */
    fun toggleCountdown(focused: Boolean) {
        if (focused) {
            DebugLog.log(StringDecoder.decode("", ""))
            countdownTimer.resume()
        } else {
            DebugLog.log(StringDecoder.decode("", ""))
            countdownTimer.pause()
        }
    }

    /**
     * Uses slot 1041 at the same width that onAdClicked prepares; it shows into the banner
     * container with no event listener, and a failed load does nothing.
     */
    fun loadFloatingAd() {
        AdSlotManager.instance.loadSizedAd(
            1041,
            resources.getDimension(R.dimen.floating_ad_width).toInt(),
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdInstance) {
                    activity?.let { adFlyweight.show(it, binding.bannerContainer, null) }
                }

                override fun onAdLoadFailed() {}
            },
            lifecycleScope
        )
    }

    /**
     * Collection lasts as long as lifecycleScope; each balance emitted goes to a fresh
     * CoinBalanceCollector.
     */
    fun observeCoinFlow() {
        lifecycleScope.launch {
            CoinRepository.instance.itemFlow().collect(CoinBalanceCollector(this@CoinRewardDialog))
        }
    }

    /**
     * A heavy 0.9 dim, with the window filling the screen in both directions.
     */
    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogCoinRewardBinding {
        return DialogCoinRewardBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
    }

    companion object {
        /**
         * Writes the two arguments under the same keys that the lazy taskPosition and isNovice
         * read back.
         */
        fun newInstance(taskPosition: String, novice: Boolean = false): CoinRewardDialog {
            return CoinRewardDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), taskPosition)
                    putBoolean(StringDecoder.decode("", ""), novice)
                }
            }
        }
    }
}

// The steps the dialog hands to its animators, coroutines and ad loads.

/** After the content has faded in, the scale-in of the coin layer follows. */
class FadeInAnimatorListener(private val dialog: CoinRewardDialog) : AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    /**
     * Only a normal end starts the scale animation; a cancelled fade also ends, but the cancel
     * callback above does nothing.
     */
    override fun onAnimationEnd(animation: Animator) = dialog.startScaleAnimation()
}

/** A reward or a finished task changes the balance: shortly after, the progress is shown again. */
fun TaskRewardCollector(dialog: CoinRewardDialog): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    delay(100)
    CoinBalanceCollector(dialog).emit(CoinRepository.instance.itemFlow().value)
}

/**
 * Behaves exactly like TaskRewardCollector: after 100 ms, the flow's current value is passed to a
 * new collector as if the flow had emitted it again.
 */
fun TaskSlotCollector(dialog: CoinRewardDialog) = TaskRewardCollector(dialog)

/** Polls the window focus every 333 ms and pauses the countdown while the dialog is covered. */
fun WindowFocusPoller(dialog: CoinRewardDialog): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    delay(333)
    while (true) {
        // Example: the dialog gets covered, so hasWindowFocus is false while windowFocused is
        // true; the countdown pauses and false is stored. Later polls match and do nothing until
        // focus returns.
        val hasWindowFocus = dialog.binding.root.hasWindowFocus()
        if (dialog.windowFocused != hasWindowFocus) {
            dialog.toggleCountdown(hasWindowFocus)
            dialog.windowFocused = hasWindowFocus
        }
        // At 333 ms per poll, focus is checked about three times a second.
        delay(333)
    }
}

/**
 * CoinBalanceCollector(dialog) therefore constructs a CoinProgressCollector.
 */
typealias CoinBalanceCollector = CoinProgressCollector

/**
 * Wraps showCoinReward as the block that rewardCoins hands to launchWhenResumed.
 */
fun RewardCoinsTask(coinNum: Int, dialog: CoinRewardDialog): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    showCoinReward(coinNum, dialog)
}

/** Shows the ad that goes before the task's coins; once it reports its bid, the coins follow. */
class TaskSlotAdCallback(private val dialog: CoinRewardDialog, private val taskSlot: TaskSlot) : AdLoadCallback {
    /**
     * Shows the ad once the dialog is resumed and attached. Only the bid report acts, granting the
     * slot's reward, so a show error or a click grants nothing.
     */
    override fun onAdLoaded(adFlyweight: AdInstance) {
        dialog.lifecycleScope.launchWhenResumed {
            dialog.activity?.let {
                adFlyweight.show(it, dialog.binding.adContainer, object : AdEventListener {
                    override fun onAdShown() {}
                    override fun onAdShowError(error: AdError) {}
                    override fun onAdClicked() {}
                    override fun onAdBidReported(
                        uuid: String, slotId: Int, platformId: Int, adId: String,
                        price: Long, adActivityTime: Long, requestId: String
                    ) {
                        dialog.rewardCoins(taskSlot.reward)
                    }
                })
            }
        }
    }

    /**
     * A failed load grants no coins for this slot.
     */
    override fun onAdLoadFailed() {}
}

/*
 * Shows a full-screen, non-cancelable task dialog that tracks progress toward five steps, runs
 * entrance animations and a close-button countdown, and lets the user start an ad. Arguments set
 * by newInstance supply the task position and novice flag, which are read lazily. setupViews wires
 * everything: the animations, the banner, the click handlers, the first progress render, two
 * event-bus observers and a loop that polls window focus. A watch-ad click loads slot 2000 with
 * this dialog as callback, and onAdBidReported stores an AdRecord under the task position before
 * TaskRewardHandler starts the reward. A TaskSlot event for the same position then shows the coin
 * overlay, and the focus loop, setFocused and onDismiss pause and resume the shared
 * countdownTimer.
 */
package reward.dialog

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.EventReporter
import app.ui.shake.AnimationFactory
import app.task.reward.TaskReward
import app.task.reward.TaskSlot
import app.task.reward.TaskRewardHandler
import app.text.StringDecoder
import app.util.AdEvent
import app.util.AppContextHolder
import app.util.setGone
import app.util.setVisible
import com.telrevo.mobile.ui.core.R
import app.config.AppConfig
import databinding.RewardDialogBinding
import app.report.ErrorReporter
import eventbus.EventBus
import eventbus.EventChannel
import app.log.Logger
import records.AdRecord
import app.wallet.ProgressTracker
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.time.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.util.concurrent.TimeUnit
import reward.dialog.RewardDialog.ChainedAnimatorListener
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 新手任务引导弹窗：展示任务进度，可观看广告。
 */
class NoviceTaskDialog : RewardBaseDialog<RewardDialogBinding>(), AdLoadCallback, AdEventListener {
    /**
     * Read from the Bundle that newInstance fills, falling back to a decoded default when
     * arguments are absent; it keys the saved AdRecord and is compared against TaskSlot event
     * positions.
     */
    private val taskPosition: String by lazy {
        arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
    }
    /**
     * Defaults to false when there are no arguments; it selects the screen name and is carried in
     * the NoviceEvent posted on dismiss.
     */
    private val novice: Boolean by lazy { arguments?.getBoolean(StringDecoder.decode("", "")) ?: false }
    override fun getScreenName(): String = StringDecoder.decode(if (novice) "" else "", "")
    /**
     * Last focus state seen by the polling loop; setupViews sets it to true, so the timer is first
     * touched only when the window actually loses focus.
     */
    private var windowFocused = false
    /**
     * A TaskSlot event loads another ad before the coin overlay only when this is non-null and
     * canShowAd allows it; otherwise the overlay shows directly.
     */
    private var slotId: Int? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = RewardDialogBinding.inflate(inflater, container, false)
    
    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDimAmount(): Float = 0f

    override fun setupViews() {
        windowFocused = true
        dialog?.window?.setType(99)
        // Preloading slot 2000 here prepares the same slot that onWatchAdClick later loads.
        AdSlotManager.getInstance().preloadAd(2000)
        AdSlotManager.getInstance().preloadAd(1020)
        // Both outside taps and back are blocked, so the close button is the only user exit.
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        // 入场动画：奖励层动画结束后由监听器接续按钮与图标动画
        val shakeAnimator = AnimationFactory.createShake(binding.watchAdButton)
        val iconAnimator = AnimationFactory.createPair(binding.leftIcon, binding.rightIcon)
        val fadeAnimator = AnimationFactory.createFade(binding.animLayer)
        // The fade runs first, and the shake and icon animators start only when the chained
        // listener fires after it.
        fadeAnimator.addListener(ChainedAnimatorListener(shakeAnimator, iconAnimator))
        fadeAnimator.start()
        // The countdown starts immediately and is later paused or resumed only by focus changes
        // and dismissal.
        countdownTimer.start()
        // 延迟 3.5s 后显示关闭按钮
        lifecycleScope.launch {
            delay(3500L)
            binding.closeButton.setVisible()
        }
        AdSlotManager.getInstance().loadBannerAd(
            1041,
            resources.getDimension(R.dimen.banner_ad_width).toInt(),
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdInstance) {
                    // The banner is shown only while an activity is attached; a failed load leaves
                    // the container empty.
                    activity?.let { adFlyweight.show(it, binding.adContainer, null) }
                }
                override fun onAdLoadFailed() {
                }
            },
            lifecycleScope
        )
        binding.watchAdButton.setOnClickListener(::onWatchAdClick)
        binding.closeButton.setOnClickListener(::onCloseClick)
        // 初始化进度
        val currentStep = ProgressTracker.getStepCount()
        // Integer percent of five steps, e.g. 3 steps gives 3 * 100 / 5 = 60.
        binding.progressBar.progress = currentStep * 100 / 5
        binding.titleText.text = getString(R.string.novice_task_progress, currentStep, 5)
        // At five or more steps the hint becomes plain decoded text with no spans.
        if (currentStep >= 5) {
            binding.hintText.text = StringDecoder.decode("", "")
        } else {
            // The remaining count is clamped at zero, e.g. 3 steps gives 2; the first span starts
            // at index 2 and ends at a decoded marker, and the second starts three characters past
            // another marker and runs to the end.
            val hintText = SpannableString(getString(R.string.novice_task_remaining, 0.coerceAtLeast(5 - currentStep)))
            hintText.setSpan(
                LinkSpan(Color.parseColor(StringDecoder.decode("", ""))),
                2, hintText.indexOf(StringDecoder.decode("", "")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            hintText.setSpan(
                HintSpan(Color.parseColor(StringDecoder.decode("", ""))),
                hintText.indexOf(StringDecoder.decode("", "")) + 3, hintText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.hintText.text = hintText
        }
        // 任务进度更新
        EventBus.get(EventChannel::class.java).observe(
            this,
            TaskReward::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { perTimeFinished: TaskReward ->
            lifecycleScope.launch {
                // Re-reads the count from ProgressTracker instead of the event payload and repeats
                // the initial rendering; events arrive only while the dialog is at least STARTED.
                val currentStep = ProgressTracker.getStepCount()
                // 进度
                binding.titleText.text = getString(R.string.novice_task_progress, currentStep, 5)
                binding.progressBar.progress = currentStep * 100 / 5
                // 提示
                if (currentStep >= 5) {
                    binding.hintText.text = StringDecoder.decode("", "")
                } else {
                    binding.hintText.text = SpannableString(getString(R.string.novice_task_remaining, 0.coerceAtLeast(5 - currentStep))).apply {
                        setSpan(
                            LinkSpan(Color.parseColor(StringDecoder.decode("", ""))),
                            2, indexOf(StringDecoder.decode("", "")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            HintSpan(Color.parseColor(StringDecoder.decode("", ""))),
                            indexOf(StringDecoder.decode("", "")) + 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
        // 任务完成
        EventBus.get(EventChannel::class.java).observe(
            this,
            TaskSlot::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { taskFinished: TaskSlot ->
            lifecycleScope.launch {
                // The progress bar refreshes for every TaskSlot event, but only an event whose
                // position matches this dialog leads to a coin reward.
                val currentStep = ProgressTracker.getStepCount()
                binding.progressBar.progress = currentStep * 100 / 5
            }
            if (taskFinished.position == taskPosition) {
                // When the extra ad loads, it is shown over contentLayout with this dialog as
                // listener and the coins follow one second later; a failed load shows no coins.
                if (slotId != null && AdSlotManager.getInstance().canShowAd(slotId!!, 0, 0)) {
                    AdSlotManager.getInstance().loadAd(
                        slotId!!,
                        callback = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdInstance) {
                                activity?.let { adFlyweight.show(it, binding.contentLayout, this@NoviceTaskDialog) }
                                lifecycleScope.launch {
                                    delay(1.seconds)
                                    showCoinReward(taskFinished.reward)
                                }
                            }
                            override fun onAdLoadFailed() {
                            }
                        },
                        scope = lifecycleScope
                    )
                } else {
                    showCoinReward(taskFinished.reward)
                }
            }
        }
        // 在 CREATED 及以上状态时跟踪窗口焦点
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the endless loop when the lifecycle drops below CREATED,
            // so polling ends with the dialog.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                while (true) {
                val hasFocus = dialog?.window?.decorView?.hasWindowFocus()
                // A null result means there is no window or decor view yet, and the check is
                // skipped.
                if (hasFocus != null && hasFocus != windowFocused) {
                    windowFocused = hasFocus
                    setFocused(windowFocused)
                }
                // Polls roughly three times a second.
                delay(333)
                }
            }
        }
    }

    // 观看广告按钮点击，触发广告展示
    private fun onWatchAdClick(view: View) {
        // The button is made unclickable at once, so repeated taps cannot start a second load.
        view.isClickable = false
        notifyHostAction()
        EventReporter.instance.reportClick(screenName + StringDecoder.decode("", ""))
        EventReporter.instance.reportStart(screenName + StringDecoder.decode("", ""))
        // This dialog receives onAdLoaded and, through show, the later ad event callbacks below.
        AdSlotManager.getInstance().loadAd(2000, callback = this@NoviceTaskDialog, scope = lifecycleScope)
    }

    // 关闭按钮点击，关闭弹窗
    private fun onCloseClick(view: View) {
        EventReporter.instance.reportClick(screenName + StringDecoder.decode("", ""))
        // Hiding the button before dismissal stops a second tap during the dismiss.
        binding.closeButton.setGone()
        dismissAllowingStateLoss()
    }

    private fun showCoinReward(coinNum: Int) {
        // Waits until the dialog is resumed, e.g. after an ad screen returns, then half a second
        // more before showing the coins.
        lifecycleScope.launchWhenResumed {
            delay(0.5.seconds)
            CoinOverlay.show(this@NoviceTaskDialog, coinNum)
        }
    }

    // 广告加载回调
    override fun onAdLoaded(adFlyweight: AdInstance) {
        EventReporter.instance.reportLoad(screenName + StringDecoder.decode("", ""))
        notifyHostAffirm()
        // Passing this dialog as listener routes onAdClosed, onAdClicked, onAdShowError and
        // onAdBidReported here.
        activity?.let { adFlyweight.show(it, binding.contentLayout, this) }
    }

    override fun onAdShown() {
    }

    // 广告关闭回调
    override fun onAdClosed() {
        EventReporter.logEvent(StringDecoder.decode("", ""))
        notifyHostAffirm()
    }

    override fun onAdShowError(adError: ApiError) {
        ErrorReporter.report("", "", AdEvent)
    }

    // 广告点击回调
    override fun onAdClicked() {
        EventReporter.instance.reportAdClick(screenName + StringDecoder.decode("", ""))
        // Refreshes banner slot 1041, loaded in setupViews, using the refresh width; the non-null
        // assertion throws if no app context is held.
        AdSlotManager.getInstance().refreshAd(1041, AppContextHolder.context!!.resources.getDimension(R.dimen.banner_ad_refresh_width).toInt(), 0)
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
        EventReporter.instance.reportBid(screenName + StringDecoder.decode("", ""))
        showHint(StringDecoder.decode("", ""))
        // The record is saved under taskPosition and read back at once, so TaskRewardHandler
        // receives the copy AppConfig stores.
        AppConfig.saveAdRecord(
            taskPosition,
            AdRecord(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        TaskRewardHandler().loadStartReward(taskPosition, AppConfig.getAdRecord(taskPosition))
    }

    /**
     * Created lazily on first access in setupViews; the label shows the emitted value plus one,
     * e.g. 3 shows 4, and finish swaps in decoded text.
     */
    private val countdownTimer: Interval by lazy {
        Interval(4, 1, TimeUnit.SECONDS)
            .subscribe { seconds ->
                binding.closeButton.text = getString(R.string.close_countdown, seconds.toInt() + 1)
            }
            .finish {
                binding.closeButton.text = StringDecoder.decode("", "")
                Logger.instance.debug(StringDecoder.decode("", ""))
            }
    }

    /**
     * Called only from the polling loop when focus changes: losing focus pauses the countdown and
     * regaining it resumes it.
     */
    private fun setFocused(focused: Boolean) {
        if (focused) {
            Logger.instance.debug(StringDecoder.decode("", ""))
            countdownTimer.resume()
        } else {
            Logger.instance.debug(StringDecoder.decode("", ""))
            countdownTimer.pause()
        }
    }

    private var firstResume: Boolean = true
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
    }

    /**
     * 创建弹窗实例
     */
    companion object {
        /**
         * Use this instead of the constructor, since without arguments the lazy fields fall back
         * to their defaults.
         */
        fun newInstance(taskPosition: String, novice: Boolean = false): NoviceTaskDialog {
            val dialog = NoviceTaskDialog()
            val args = Bundle()
            args.putString(StringDecoder.decode("", ""), taskPosition)
            args.putBoolean(StringDecoder.decode("", ""), novice)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pausing stops further label updates after dismissal; the NoviceEvent then tells
        // observers of the channel which flag this dialog had.
        countdownTimer.pause()
        val event = NoviceEvent(novice)
        EventBus.get(EventChannel::class.java).post(NoviceEvent::class.java.name, event, 0L)
    }

}

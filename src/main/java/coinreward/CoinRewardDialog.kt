/*
 * Shows a full-screen dialog with no dim layer that animates a coin image and a pulsing watch-ad
 * button, then lets the user watch an ad, jump to the home screen, or close it once a delay has
 * passed. Tapping watch-ad loads slot 2000 with this dialog as both load callback and ad event
 * listener, so a reported bid leads to tracking and a reward start. A separate path reacts to
 * TaskSlot events from EventChannel: if adSlotId is set and allowed, its ad is shown first, and
 * each outcome of that path ends in showCoinReward. showCoinReward opens the coin dialog on the
 * activity and then dismisses this one. adSlotId is only assigned in onAdClicked, so it stays null
 * until an ad click draws 1 or 5.
 */
package coinreward

import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import ads.error.ApiError
import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import analytics.Analytics
import app.adapter.BaseBindingDialogFragment
import app.config.AppConfig
import databinding.CoinRewardBinding
import dialogs.DialogShower
import eventbus.EventBus
import eventbus.EventChannel
import app.task.reward.TaskSlot
import app.task.reward.TaskRewardHandler
import records.AdRecord
import app.util.ScreenUtils
import app.ui.setLightStatusBar
import app.text.StringDecoder
import app.util.AppContextHolder
import app.util.setGone
import app.util.setVisible
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.telrevo.mobile.ui.core.createCoinTaskDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements both ad callbacks itself so onWatchAdClick can pass this to loadAd and onAdLoaded can
 * pass this to show.
 */
class CoinRewardDialog : BaseBindingDialogFragment<CoinRewardBinding>(), AdLoadCallback,
    AdEventListener {
    /**
     * Null until onAdClicked draws 1 or 5 from 1..5; other draws keep the earlier value, so once
     * set it persists across later clicks.
     */
    private var adSlotId: Int? = null // 随机选中的广告位

    /** 设置布局 */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CoinRewardBinding {
        return CoinRewardBinding.inflate(inflater, container, false)
    }

    /** 对话框占满屏幕 */
    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    /** 弹窗背景遮罩为全透明 */
    override fun getDimAmount() = 0f

    /** 设置页面名称 */
    override fun getScreenName() = StringDecoder.decode("", "")

    /** 初始化控件并处理点击事件 */
    override fun setupViews() {
        // 预加载广告
        AdSlotManager.instance.refreshAd(2000, 0, 0)
        // 弹框不允许点击外部关闭
        setCancelableOnTouchOutside(false)
        // With back and outside touches disabled, the dialog closes only through its buttons or
        // showCoinReward.
        isCancelable = false
        // 第 1 步：动画：0.8 -> 1.1 -> 1.0（弹跳 + 缩小）
        ValueAnimator.ofFloat(0.8f, 1.1f, 1.0f).apply {
            // One frame value drives coinImage's scale and alpha together, so the first frame at
            // 0.8 is also 80% opaque.
            addUpdateListener { applyBounceFrame(it) }
            duration = 500
            start()
        }
        // 第 2 步：0.5秒后，1.0 -> 1.2 -> 1.0（脉冲放大）
        // 第 3 步：3秒后显示关闭按钮
        lifecycleScope.launch {
            // Runs in lifecycleScope, so if the fragment's lifecycle ends within 500 ms the pulse
            // never starts.
            delay(500)
            ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
                // The animator passes itself in so applyAnimationFrame can both scale
                // watchAdButton and set its own timing: 800 ms, linear, restarting forever.
                addUpdateListener { applyAnimationFrame(this, it) }
                start()
                cancelOnDestroyView(this)
            }
            // Counted after the pulse starts, so the close button appears about 3.5 s after
            // setupViews.
            delay(3000) // 延迟 3 秒后显示关闭按钮
            binding.closeButton.setVisible()
        }
        binding.watchAdButton.setOnClickListener(::onWatchAdClick) // 看广告
        binding.openHomeButton.setOnClickListener(::onOpenHomeClick) // 打开手机主页
        binding.closeButton.setOnClickListener(::onCloseClick) // 关闭
        // 监听金币完成任务事件
        EventBus.getViewModel(EventChannel::class.java)
            .observeEvent(
                this,
                TaskSlot::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { taskEvent: TaskSlot ->
                // 只处理特定位置的任务
                if (taskEvent.position == StringDecoder.decode("", "")) {
                    // 先展示广告，再展示金币
                    adSlotId?.takeIf {
                        // If adSlotId is null or canShowAd rejects it, the run branch below grants
                        // the coins at once.
                        AdSlotManager.instance.canShowAd(it, 0, 0)
                    }?.let {
                        // 加载广告
                        AdSlotManager.instance.loadAd(it, 0, 0, object : AdLoadCallback {
                            // Shown with an anonymous listener instead of this dialog, so this
                            // path does not track the bid or call loadStartReward.
                            override fun onAdLoaded(adFlyweight: AdInstance) {
                                // 显示广告
                                adFlyweight.show(
                                    requireActivity(),
                                    binding.adContainer,
                                    object : AdEventListener {
                                        override fun onAdShown() {}
                                        override fun onAdClicked() {}
                                        override fun onAdShowError(adError: ApiError) {
                                            // A failed show still grants the coins.
                                            showCoinReward(taskEvent.reward)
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
                                            // Coins follow the bid report, not onAdShown; the
                                            // shown and clicked callbacks do nothing here.
                                            AdParamValidator.validateParams(
                                                "", "", uuid,
                                                "", "", adId, "",
                                                "", requestId
                                            )
                                            // 展示金币
                                            showCoinReward(taskEvent.reward)
                                        }
                                    })
                            }

                            override fun onAdLoadFailed() {
                                // A load failure falls back to granting the coins directly.
                                showCoinReward(taskEvent.reward)
                            }
                        }, lifecycleScope)
                    } ?: run {
                        // 展示金币
                        showCoinReward(taskEvent.reward)
                    }
                }
            }
    }

    /** 展示金币 */
    private fun showCoinReward(coins: Int) {
        // launchWhenResumed holds the work until the fragment is resumed, so the coin dialog is
        // not opened while it is paused.
        lifecycleScope.launchWhenResumed {
            onCloseListener = null
            // 弹框
            val coinDialog = createCoinTaskDialog(coins)
            // Uses the activity's fragment manager so the coin dialog is not tied to this dialog,
            // which is dismissed right after.
            val fragmentManager = requireActivity().supportFragmentManager
            DialogShower.show(
                "", "", fragmentManager,
                "", "", coinDialog, fragmentManager
            )
            // 销毁弹框
            notifyHostClose()
            // Goes through the animated override below, so the real dismissal happens only after
            // the 300 ms shrink.
            dismissAllowingStateLoss()
        }
    }

    /** 弹窗关闭动画 */
    override fun dismissAllowingStateLoss() {
        // Shrinks coinImage from 1 to 0 over 300 ms and calls the framework dismissal only from
        // onAnimationEnd.
        val scaleOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            addUpdateListener { applyDismissFrame(it) }
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // The qualified super is needed because a plain super inside the anonymous
                    // listener would refer to the listener's own supertype.
                    super@CoinRewardDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
            })
        }
        scaleOutAnimator.start()
    }

    /** dialog的状态栏修改 */
    override fun onResume() {
        super.onResume()
        // Reapplied on each resume because the full-screen dialog sits over the activity's status
        // bar.
        requireActivity().setLightStatusBar(true)
    }

    /** 动画效果 */
    private fun applyAnimationFrame(pulseAnimator: ValueAnimator, animator: ValueAnimator) {
        // The same value sets both axes, so the button grows evenly to 1.2 at mid-cycle and
        // returns to 1.0.
        val scale = animator.animatedValue as Float
        binding.watchAdButton.apply {
            scaleX = scale
            scaleY = scale
        }
        pulseAnimator.apply {
            duration = 800L
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            startDelay = 300L
        }
    }

    /**
     * Bounce frames map the value to scale and alpha alike, e.g. 0.8 gives 80% size and 80%
     * opacity.
     */
    private fun applyBounceFrame(animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        binding.coinImage.apply {
            scaleX = scale
            scaleY = scale
            alpha = scale
        }
    }

    /**
     * Uses the same mapping as the bounce, so at the final value 0 the coin is both zero-sized and
     * transparent.
     */
    private fun applyDismissFrame(animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        binding.coinImage.apply {
            scaleX = scale
            scaleY = scale
            alpha = scale
        }
    }

    /** 观看广告 */
    private fun onWatchAdClick(view: View) {
        // Results come back to onAdLoaded or onAdLoadFailed below, and both call notifyHostClose.
        AdSlotManager.instance.loadAd(
            2000,
            0,
            0,
            this@CoinRewardDialog,
            lifecycleScope
        )
    }

    /** 打开手机主页 */
    private fun onOpenHomeClick(view: View) {
        // Calls the parent dismissal directly, skipping the 300 ms shrink animation, before
        // leaving for the home screen.
        super.dismissAllowingStateLoss()
        val homeIntent = Intent(StringDecoder.decode("", "")).apply {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that may not be an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addCategory(StringDecoder.decode("", ""))
        }
        AppContextHolder.context!!.startActivity(homeIntent)
    }

    /** 关闭按钮 */
    private fun onCloseClick(view: View) {
        // Hidden first so it cannot be tapped again while the 300 ms dismiss animation runs.
        binding.closeButton.setGone()
        dismissAllowingStateLoss()
    }

    /** 广告显示*/
    override fun onAdShown() {

    }

    /** 广告显示失败*/
    override fun onAdShowError(adError: ApiError) {
        // Unlike the TaskSlot path, a show failure here grants no coins; it only tracks an event
        // and notifies the host.
        Analytics.trackEvent(StringDecoder.decode("", ""))
        notifyHostClose()
    }

    /** 广告点击 */
    override fun onAdClicked() {
        // Skipped when detached, since the screen width and the dimension lookup both need the
        // activity.
        activity?.let {
            val screenWidth = ScreenUtils.getScreenWidth(it)
            // toInt truncates the dimension to whole pixels before it is passed with the screen
            // width to refresh slot 1040.
            val paddingHorizontal = resources.getDimension(2131100018).toInt()
            // 重新加载广告
            AdSlotManager.instance.refreshAd(
                1040, screenWidth, paddingHorizontal
            )
            // 随机选择广告位，其他结果保留原值
            when ((1..5).random()) {
                // Example: a draw of 1 selects 1030 and 5 selects 1020; draws of 2, 3 or 4 keep
                // the earlier slot, or null.
                1 -> adSlotId = 1030
                5 -> adSlotId = 1020
            }
            // 预加载选中的广告位
            adSlotId?.let { slotId ->
                AdSlotManager.instance.refreshAd(
                    slotId, 0, 0
                )
            }
        }
    }

    /** 广告加载成功 */
    override fun onAdLoaded(adFlyweight: AdInstance) {
        // 销毁弹框
        notifyHostClose()
        // notifyHostClose runs before the ad is shown, and this dialog is the listener, so bid and
        // error callbacks return to this class.
        adFlyweight.show(requireActivity(), binding.adContainer, this)
    }

    /** 广告加载失败 */
    override fun onAdLoadFailed() {
        Analytics.trackEvent(StringDecoder.decode("", ""))
        // 销毁弹框
        notifyHostClose()
    }

    /** 广告曝光数据 */
    override fun onAdBidReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    ) {
        // Shows a hint, then tracks an AdRecord built from the reported fields (requestId is not
        // included), then starts a reward through a new TaskRewardHandler with AppConfig's stored
        // ad record.
        showHint(StringDecoder.decode("", ""))
        AppConfig.tracker.track(
            StringDecoder.decode("", ""),
            AdRecord(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        TaskRewardHandler().loadStartReward(StringDecoder.decode("", ""), AppConfig.getAdRecord(StringDecoder.decode("", "")))
    }
}

/*
 * A full-screen dialog that cannot be cancelled plays an entry animation and counts down seven
 * seconds. When the skip button is clicked, by the user or automatically when the countdown
 * reaches zero, it shows the task dialog and loads ad slot 2001 into its own container. setupViews
 * wires the animations, the button and the countdown, and loadAndShowAd runs the chain of ad
 * callbacks. When that chain gets a bid report, it stores an AdRecord and calls initViews, which
 * opens the activity's task dialog and dismisses this fragment. The skip button's clickable flag
 * is shared state: it is cleared on click and set back to true on load or show failure so the flow
 * can be retried.
 */
package ads.bid

import app.databinding.AdWaitBinding
import app.config.AppConfig
import app.report.ErrorReporter
import records.AdRecord
import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator.validateParams
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.Ads
import analytics.Analytics
import ads.core.ActivityLifecycleTracker as ActivityTracker
import app.adapter.ConfigRepository
import app.text.decodedString
import app.util.CountdownTimer
import app.util.AdEvent
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import reward.dialog.AdsDisabledChecker
import com.telrevo.mobile.ui.core.R
import com.telrevo.mobile.ui.core.createTaskDialog
import com.telrevo.mobile.ui.core.showTaskDialog
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.addListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 广告等待弹窗
 *
 * 提供以下功能：
 * 1. 显示任务进度。
 * 2. 启动一个倒计时。
 * 3. 倒计时结束时，如果跳过按钮仍可点击，则自动触发点击。
 * 4. 点击后，加载广告并在广告容器中展示；弹窗不可取消。
 */
class AdWaitDialog : BaseBindingFragment<AdWaitBinding>() {


    /**
     * Created on first access in loadAndShowAd. The same instance is then dismissed by the
     * load-failure, show-error and ad-click paths.
     */
    val adDialog by lazy {
        // 创建并缓存任务弹窗实例
        createTaskDialog()
    }

    // 正在运行的脉冲动画，点击跳过按钮时取消
    private var pulseAnimator: Animator? = null

    override fun getScreenName(): String
        = decodedString("", "")

    override fun getGravity(): Int
        = Gravity.TOP

    /**
     * Together with TOP gravity and MATCH_PARENT height, this makes the window cover the whole
     * screen, and a 0.9 dim darkens what lies behind it.
     */
    override fun getWindowWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float
        = 0.9f

    /**
     * 初始化弹窗视图和逻辑。
     * 设置弹窗不可取消，并启动倒计时流程。
     */
    override fun setupViews() {
        // 设置弹窗不会因为点击外部或按返回键而关闭
        cancelableOnTouchOutside = false
        // Blocks dismissal by the back key; the same two flags are set again at the end of this
        // method.
        isCancelable = false

        // The animation steps run in lifecycleScope, so the delay and the later steps are
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            binding.waitingView.setVisible()
            // 设置弹窗显示的标题和副标题动画内容
            binding.messageAnimation.setTitle(decodedString("", ""))
            binding.messageAnimation.setSubtitle(decodedString("", ""))
            binding.messageAnimation.playAnimation() // 播放动画

            // The scale layer appears 90 ms after the message animation starts playing.
            delay(90)
            binding.scaleLayer.setVisible()
            // The keyframes 0.35→1.1→0.9→1.0 give an overshoot-and-settle pop, with the three
            // segments splitting the 750 ms of animated fraction evenly.
            val scaleAnimator = ValueAnimator.ofFloat(0.35f, 1.1f, 0.9f, 1.0f).apply {
                duration = 750
                addUpdateListener {
                    binding.scaleLayer.apply {
                        scaleX = it.animatedValue as Float
                        scaleY = it.animatedValue as Float
                    }
                }
                // The pulse starts only after the pop finishes, and its reference is kept so the
                // skip click can cancel it.
                addListener(
                    onStart = {},
                    onEnd = {
                        binding.checkAnimation.setVisible()
                        binding.checkAnimation.playAnimation()
                        // 启动脉冲按钮动画
                        pulseAnimator = createPulseAnimator(binding.pulseLayer).also { it.start() }
                    }
                )
            }
            scaleAnimator.start()
            // Runs at the same time as the scale pop and brings three views from transparent to
            // opaque in 150 ms.
            val fadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 150
                addUpdateListener {
                    binding.fadeView1.alpha = it.animatedValue as Float
                    binding.titleText.alpha = it.animatedValue as Float
                    binding.fadeView2.alpha = it.animatedValue as Float
                }
            }
            fadeAnimator.start()
        }

        // 显示任务进度
        binding.titleText.text = (ConfigRepository.config.progress.toFloat() / ConfigRepository.config.target).toString()

        // 跳过按钮：点击后不可再次点击
        binding.skipButton.setOnClickListener {
            // Clearing the flag first makes the click one-shot. The countdown's onFinish checks
            // this flag, so if the user taps at second 3, nothing is clicked at zero. Both failure
            // callbacks set it back to true.
            it.isClickable = false

            // Null-safe, because a tap within the first 750 ms comes before the pop's onEnd has
            // created the pulse.
            pulseAnimator?.cancel()
            binding.checkAnimation.setGone()
            // 用户点击跳过后，加载并展示广告
            loadAndShowAd()
        }

        // 启动倒计时
        CountdownTimer.start(
            seconds = 7,
            scope = lifecycleScope,
            onTick = { remaining -> // 更新倒计时文本，归零时隐藏
                if (remaining == 0)
                    binding.countdownText.setGone()
                else binding.countdownText.text = "${remaining}${decodedString("", "")}"
            },
            onFinish = {// 倒计时结束后，如果跳过按钮仍是可点击状态
                if (binding.skipButton.isClickable) {
                    // Runs the same listener as a real tap, so the automatic path also disables
                    // the button and calls loadAndShowAd.
                    binding.skipButton.performClick() // 模拟点击事件
                }
            }
        )
        cancelableOnTouchOutside = false
        isCancelable = false
    }

    /**
     * 创建脉冲动画（不会自动启动）。
     * 让视图在 1.0 与 0.9 之间来回缩放。
     * @param buttonViews 需要应用动画的视图列表。
     * @return Animator 实例。
     */
    fun createPulseAnimator(vararg buttonViews: View): Animator =
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            // Each update writes one value to both the X and Y scale of every passed view, so all
            // of them pulse in step.
            addUpdateListener {
                val value = it.animatedValue as Float
                buttonViews.forEach { view ->
                    view.scaleX = value
                    view.scaleY = value
                }
            }
            // With REVERSE and INFINITE, each cycle goes 1.0→0.9 in 500 ms and back in another 500
            // ms, and it repeats until cancel() is called in the skip listener.
            repeatMode = ValueAnimator.REVERSE // 往返模式
            repeatCount = ValueAnimator.INFINITE // 无限次重复
            duration = 500
        }

    /**
     * 刷新配置，显示任务弹窗，然后关闭当前弹窗。
     */
    override fun initViews() {
        // The refresh is launched without waiting, so the task dialog opens and this fragment is
        // dismissed before the refresh finishes.
        lifecycleScope.launch {
            AppConfig.refreshConfig(true)
        }
        activity?.showTaskDialog()
        // The state-loss variant allows dismissal even when this is reached from an ad callback
        // after the activity's state has been saved.
        dismissAllowingStateLoss()
    }

    /**
     * 显示任务弹窗并加载广告，加载成功后在广告容器中展示。
     * 点击跳过按钮后调用。
     */
    fun loadAndShowAd() {
        // The task dialog is shown before the ad request, and the container stays invisible until
        // an ad is ready to show.
        adDialog.show(requireActivity().supportFragmentManager, decodedString("", ""))
        binding.adContainer.setInvisible()
        Analytics.reportLoad(decodedString("", ""))
        Ads.instance.loadAd(2001, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdInstance) {
                Analytics.reportShow(decodedString("", ""))
                Ads.instance.refreshAd(1022)

                lifecycleScope.launch {
                    // The ad is shown one second after loading, in whichever activity the tracker
                    // reports as current. If there is none, nothing is shown and no other callback
                    // runs.
                    delay(1000)
                    ActivityTracker.instance.currentActivity?.let { activity ->
                        binding.adContainer.setVisible()
                        adFlyweight.show(activity, binding.adContainer, object : AdEventListener {
                            override fun onAdShown() {
                                Analytics.reportAdShown(decodedString("", ""))
                            }

                            // Handled the same way as a load failure: the task dialog is closed,
                            // the error is reported and the skip button is re-enabled for another
                            // attempt.
                            override fun onAdShowError(adError: ApiError) {
                                adDialog.dismissAllowingStateLoss()
                                ErrorReporter.report("", "", AdEvent)
                                binding.skipButton.isClickable = true
                            }

                            override fun onAdClicked() {
                                // After a click, the task dialog is closed and two refreshes run.
                                // getDimension returns pixels as a float, and toInt truncates it.
                                markInitialized()
                                Analytics.reportAdClick(decodedString("", ""))
                                adDialog.dismissAllowingStateLoss()
                                lifecycleScope.launch {
                                    Ads.instance.refreshAd(1040, activity.resources.getDimension(R.dimen.ad_offset).toInt())
                                    Ads.instance.refreshAd(1020)

                                    // Five seconds after the click, unless ads are disabled, slot
                                    // 1022 is loaded into the same container. Its callbacks only
                                    // report clicks and bids, and show errors and load failures
                                    // are ignored.
                                    delay(5000)
                                    if (!AdsDisabledChecker.isDisabled()) {
                                        Analytics.reportLoad(decodedString("", ""))
                                        Ads.instance.loadAd(1022, callback = object : AdLoadCallback {
                                            override fun onAdLoaded(adFlyweight: AdInstance) {
                                                Analytics.reportShow(decodedString("", ""))
                                                ActivityTracker.instance.currentActivity?.let {
                                                    adFlyweight.show(it, binding.adContainer, object : AdEventListener {
                                                        override fun onAdShown() {

                                                        }

                                                        override fun onAdShowError(adError: ApiError) {

                                                        }

                                                        override fun onAdClicked() {
                                                            Analytics.reportAdClick(decodedString("", ""))
                                                        }

                                                        override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                                            // This bid report only validates and reports. Unlike
                                                            // the first ad's report, it saves nothing and does
                                                            // not call initViews.
                                                            validateParams("", "", uuid, "", "", adId, "", "", requestId)
                                                            Analytics.reportBid(decodedString("", ""))
                                                        }
                                                    })

                                                }
                                            }

                                            override fun onAdFailed() {

                                            }

                                        }, scope = lifecycleScope)

                                    }
                                }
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
                                validateParams("", "", uuid, "", "", adId, "", "", requestId)
                                Analytics.reportBid(decodedString("", ""))
                                // The price of the saved request is used, or 0 when there is none.
                                val lastPrice = FirstTaskManager.loadSavedRequest()?.price ?: 0
                                // For example, a price of 2,000,000 plus a saved 1,500,000 gives
                                // 3,500,000, which picks the first key. With nothing saved,
                                // 2,000,000 picks the second key, and so does a sum of exactly
                                // 3,000,000.
                                val recordKey = if (price + lastPrice > 3_000_000) {
                                    decodedString("", "")
                                } else {
                                    decodedString("", "")
                                }
                                AppConfig.recordStore.save(recordKey, AdRecord(uuid, slotId, platformId, adId, price, adActivityTime))
                                // Storing the record and calling initViews ends the wait flow:
                                // this fragment closes and the task dialog opens.
                                initViews()
                            }
                        })
                    }
                }
            }

            override fun onAdFailed() {
                adDialog.dismissAllowingStateLoss()
                // On a load failure the task dialog is closed and the button becomes clickable
                // again, because it was disabled by the click that started this load.
                ErrorReporter.report("", "", AdEvent)
                binding.skipButton.isClickable = true
            }
        }, scope = lifecycleScope)
    }

    /**
     * The view is inflated without attaching it to the container; the fragment attaches its
     * returned root itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AdWaitBinding =
        AdWaitBinding.inflate(inflater, container, false)
}

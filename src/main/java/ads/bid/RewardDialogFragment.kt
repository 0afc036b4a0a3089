/*
 * Runs a full-screen reward popup that animates in, shows a points amount, and leads into a
 * rewarded ad. setupViews plays a sound and fades in alphaView, scales in rewardLayer, then shows
 * the amount and starts a pulse, a lottie animation and a countdown that taps rewardButton itself
 * if it is still clickable. Tapping rewardButton shows the task dialog and loads an ad into
 * adLayout through AdSlotManager; load or show failures dismiss that dialog and make the button
 * clickable again. When the shown ad reports a bid, its data goes into FirstTaskManager.statusInfo
 * and initViews saves it, shows the task dialog and dismisses this fragment.
 * rewardButton.isClickable is the shared guard that stops the ad flow from starting twice.
 */
package ads.bid

import app.sound.SoundPlayer
import app.report.ErrorReporter
import app.config.AppConfig
import app.config.showLoading
import databinding.DialogRewardBinding
import app.wallet.ProgressTracker
import app.time.Clocks
import records.AdRecord
import reward.dialog.AdsDisabledChecker
import ads.core.ActivityLifecycleTracker as ActivityTracker
import app.adapter.BaseBindingDialogFragment
import app.adapter.ConfigRepository
import app.text.StringLookup
import app.util.AdEvent
import app.util.CountdownTimer
import app.util.ScreenUtils
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import ads.core.AdEventListener
import ads.core.AdFlyweight
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.Analytics
import com.telrevo.mobile.ui.core.R
import com.telrevo.mobile.ui.core.createTaskDialog
import com.telrevo.mobile.ui.core.showTaskDialog
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardDialogFragment : BaseBindingFragment<DialogRewardBinding>() {
    /**
     * Created on first use and then reused, so every show and dismiss in the ad flow acts on the
     * same dialog instance.
     */
    private val taskDialog by lazy {
        createTaskDialog()
    }

    // The running pulse animation, cancelled when the reward button is tapped or the dialog goes
    private var pulseAnimator: Animator? = null

    /**
     * Builds an endless animator but does not start it; it scales every passed view between 1.0
     * and 1.1, each leg taking 500 ms, and the caller starts it and keeps it in pulseAnimator so a
     * reward tap can cancel it.
     */
    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        return ValueAnimator.ofFloat(1f, 1.1f).apply {
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                buttonViews.forEach { button ->
                    button.scaleX = scale
                    button.scaleY = scale
                }
            }
            // REVERSE makes every repeat run from 1.1 back to 1.0, so the size never jumps.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }
    }

    private fun getAdDialog(): BaseBindingDialogFragment<*> {
        return taskDialog
    }




    /**
     * onAdBidReported calls this only after it has put the bid data into statusInfo, which is
     * saved first; then loading is shown, progress is updated with the current time, the task
     * dialog is shown and this fragment is dismissed.
     */
    override fun initViews() {
        // A missing saved request counts as price 0 and takes the second key; e.g. 3000001 takes
        // the first, while exactly 3000000 takes the second.
        val recordKey = if ((FirstTaskManager.loadSavedRequest()?.price ?: 0) > 3000000) {
            StringLookup.decode("", "")
        } else {
            StringLookup.decode("", "")
        }
        AppConfig.instance.statsRepository.saveStatus(recordKey, FirstTaskManager.statusInfo)
        // Launched in its own coroutine, so the task dialog and the delayed dismiss below do not
        // wait for this work to finish.
        lifecycleScope.launch {
            AppConfig.instance.showLoading(true)
            ProgressTracker.instance.updateWithClock(Clocks.instance.now())
        }
        requireActivity().showTaskDialog()
        lifecycleScope.launch {
            // The dismiss runs 300 ms after the task dialog is shown; dismissAllowingStateLoss
            // still works if the fragment state is already saved.
            delay(300)
            dismissAllowingStateLoss()
        }
    }

    override fun setupViews() {
        // Back presses and outside taps are both blocked, leaving closeButton and the reward flow
        // as the ways out.
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        binding.closeButton.setOnClickListener {
            Analytics.instance.reportClose(getScreenName() + StringLookup.decode("", ""))
            // Making rewardButton unclickable here stops the countdown's automatic click from
            // starting an ad after the user has closed.
            binding.rewardButton.isClickable = false
            onCloseListener?.onClose()
            AppConfig.instance.showLoading(true, false)
            dismissAllowingStateLoss()

        }
        // 根据积分设置显示文本
        val points = ConfigRepository.instance.getConfig().rewardPoints
        // points is treated as hundredths: 1200 gives str "12", and formatZeroPad gets only its
        // digit count, 2, never the digits themselves.
        if (points % 100 == 0) {
            val str = (points / 100).toString()
            binding.progressView.setCountText(FirstTaskManager.formatZeroPad(str.length), false)
        } else {
            // 1250 gives 12.5; its text is split with a decoded separator, and both split[0] and
            // split[1] are read, so the split must yield at least two pieces. Only the piece
            // lengths, 2 and 1, reach formatZeroPad.
            val float = points / 100.0F
            val split = float.toString().split(StringLookup.decode("", ""))
            binding.progressView.setCountText(
                FirstTaskManager.formatZeroPad(split[0].length) + "." + FirstTaskManager.formatZeroPad(split[1].length),
                false
            )
        }
        // Exactly 12800 points picks one sound; every other value, 0 included, picks the other.
        if (points == 12800){
            SoundPlayer.instance.play(R.raw.appa67ppp0)
        }else{
            SoundPlayer.instance.play(R.raw.appa8ppp813)
        }

        // 启动动画
        lifecycleScope.launch {
            // After 500 ms, alphaView fades from 0.2 to 1 over 150 ms. Each stage starts the next
            // from its end listener, so the stages always run in order.
            delay(500)
            binding.alphaView.setVisible()
            val alphaAnimator = ValueAnimator.ofFloat(0.2f, 1f).apply {
                duration = 150
                addUpdateListener {
                    binding.alphaView.alpha = it.animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        lifecycleScope.launch {
                            // 180 ms after the fade, rewardLayer grows from 0.75 past 1.1 and
                            // settles at 1.0 over 450 ms at constant speed.
                            delay(180)
                            binding.rewardLayer.setVisible()
                            val scaleAnimator = ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
                                duration = 450
                                interpolator = LinearInterpolator()
                                addUpdateListener {
                                    // Inside apply, animatedValue is read from the enclosing
                                    // animator, the same object this listener belongs to.
                                    binding.rewardLayer.scaleX = animatedValue as Float
                                    binding.rewardLayer.scaleY = animatedValue as Float
                                }
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {}

                                    override fun onAnimationEnd(animation: Animator) {
                                        binding.closeButton.setVisible()
                                        // Whole-hundred values and other values are divided by
                                        // exchangeRate in separate branches; the second always
                                        // uses float division, e.g. 1250 / 100 shows 12.5.
                                        if (points % 100 == 0) {
                                            binding.progressView.setAmountText(
                                                (points / ConfigRepository.instance.getConfig().exchangeRate).toString()
                                            )
                                        } else {
                                            binding.progressView.setAmountText(
                                                (points.toFloat() / ConfigRepository.instance.getConfig().exchangeRate).toString()
                                            )
                                        }
                                        // launchWhenResumed holds this block until the fragment is
                                        // resumed, so the pulse, lottie and countdown begin only
                                        // while it is active.
                                        lifecycleScope.launchWhenResumed {
                                            delay(1000)
                                            // The animator is kept in pulseAnimator for the reward
                                            // tap and is also passed to cancelOnDestroyView.
                                            pulseAnimator = createPulseAnimator(binding.iconImage).also { it.start(); cancelOnDestroyView(it) }
                                            binding.lottieView.setVisible()
                                            binding.lottieView.playAnimation()
                                            binding.counterText.setVisible()
                                            // 倒计时结束后自动点击领取按钮
                                            CountdownTimer.start(6, lifecycleScope, { count: Int ->
                                                if (count == 0) {
                                                    // At count 0 the label is hidden; otherwise it shows
                                                    // the count followed by a decoded suffix.
                                                    binding.counterText.setGone()
                                                } else {
                                                    binding.counterText.text = count.toString() + StringLookup.decode("", "")
                                                }
                                            }) {
                                                // When the countdown ends, the button is clicked
                                                // only if it is still clickable; a manual tap or a
                                                // close has already cleared that flag, so only one
                                                // ad load can start.
                                                val button = binding.rewardButton
                                                if (button.isClickable) {
                                                    button.performClick()
                                                }
                                            }
                                        }
                                    }

                                    override fun onAnimationCancel(animation: Animator) {}

                                    override fun onAnimationRepeat(animation: Animator) {}

                                })
                            }
                            scaleAnimator.start()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                })
            }
            alphaAnimator.start()
        }

        binding.rewardButton.setOnClickListener {
            // Clearing isClickable first blocks repeat taps and the auto-click until a failure
            // callback sets it back.
            it.isClickable = false
            pulseAnimator?.cancel()
            binding.lottieView.setGone()
            showRewardAd()
        }
        setCancelableOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getScreenName(): String {
        return StringLookup.decode("", "")
    }
    /**
     * Drives the ad flow; its callbacks run on lifecycleScope and report each step to Analytics.
     */
    private fun showRewardAd() {
        getAdDialog().show(requireActivity().supportFragmentManager, StringLookup.decode("", ""))
        lifecycleScope.launch {
            delay(300)
            // adLayout is hidden 300 ms after the task dialog is shown, yet it is still the
            // container passed to show below.
            binding.adLayout.setInvisible()
        }
        Analytics.instance.reportLoad(StringLookup.decode("", ""))
        AdSlotManager.instance.loadAd(2001, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                Analytics.instance.reportLoaded(StringLookup.decode("", ""))
                AdSlotManager.instance.refreshAd(1022)
                lifecycleScope.launch {
                    // The show waits 1000 ms and then uses the activity that ActivityHolder
                    // reports, not this fragment's; if that is null, nothing is shown and no
                    // callback resets the button.
                    delay(1000)
                    val topActivity = ActivityTracker.ActivityHolder.get().activity
                    if (topActivity != null) {
                        adFlyweight.show(topActivity, binding.adLayout, object : AdEventListener {
                            override fun onAdShown() {
                                Analytics.instance.reportShown(StringLookup.decode("", ""))
                            }

                            override fun onAdShowError(adError: ApiError) {
                                // A show failure rolls the flow back: the task dialog closes and
                                // rewardButton becomes clickable again so the user can retry.
                                getAdDialog().dismissAllowingStateLoss()
                                ErrorReporter.e("", "", AdEvent.Error)
                                binding.rewardButton.isClickable = true
                            }

                            override fun onAdClicked() {
                                getAdDialog().dismissAllowingStateLoss()
                                // A click closes the task dialog and refreshes two slots; then,
                                // after 5 s and only if ads are not disabled, a follow-up ad is
                                // loaded and shown into the same adLayout.
                                markInitialized()
                                Analytics.instance.reportTap(StringLookup.decode("", ""))
                                lifecycleScope.launch {
                                    AdSlotManager.instance.refreshAd(
                                        1040,
                                        topActivity.resources.getDimension(R.dimen.Fddd283F4dd).toInt()
                                    )
                                    AdSlotManager.instance.refreshAd(1020)
                                    delay(5000)
                                    if (!AdsDisabledChecker.isDisabled()) {
                                        Analytics.instance.reportLoad(StringLookup.decode("", ""))
                                        AdSlotManager.instance.loadAd(1022, callback = object : AdLoadCallback {
                                            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                                                Analytics.instance.reportLoaded(StringLookup.decode("", ""))
                                                // The activity is looked up again here because the
                                                // current activity may have changed during the 5 s
                                                // wait.
                                                val currentActivity = ActivityTracker.ActivityHolder.get().activity
                                                if (currentActivity != null) {
                                                    adFlyweight.show(currentActivity, binding.adLayout, object : AdEventListener {
                                                        override fun onAdShown() {
                                                            Analytics.instance.reportTap(StringLookup.decode("", ""))
                                                        }

                                                        override fun onAdShowError(adError: ApiError) {
                                                        }

                                                        override fun onAdClicked() {
                                                            Analytics.instance.reportTap(StringLookup.decode("", ""))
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
                                                            Analytics.instance.reportBid(StringLookup.decode("", ""))
                                                            // A bid on the follow-up ad only reports and
                                                            // refreshes; unlike the first ad, it neither saves a
                                                            // record nor calls initViews.
                                                            AdSlotManager.instance.refreshAd(1020)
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
                                AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
                                Analytics.instance.reportBid(StringLookup.decode("", ""))
                                // statusInfo must be set before initViews runs, because initViews
                                // saves statusInfo; if the two lines were swapped, the previous
                                // record would be saved.
                                FirstTaskManager.statusInfo = AdRecord(uuid, slotId, platformId, adId, price, adActivityTime)
                                initViews()
                            }

                        })
                    }
                }
            }
            override fun onAdFailed() {
                // A load failure recovers the same way as a show failure.
                getAdDialog().dismissAllowingStateLoss()
                ErrorReporter.e("", "", AdEvent.Error)
                binding.rewardButton.isClickable = true
            }

        }, scope = lifecycleScope)
    }

    override fun getDimAmount(): Float {
        // Dims most of the content behind the dialog.
        return 0.9F
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun getWindowHeight(): Int {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT; the same value is returned for
        // the width.
        return -1
    }

    override fun getWindowWidth(): Int {
        return -1
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogRewardBinding {
        // false leaves the root view unattached, so the caller decides where it goes.
        return DialogRewardBinding.inflate(inflater, container, false)
    }

    private fun loadBannerAd() {
        // The banner width is the screen width minus a dimension resource, truncated to whole
        // pixels by toInt; adFrame is shown only after a banner loads, and a failure leaves it
        // untouched.
        AdSlotManager.instance.loadBanner(1040, ScreenUtils.instance.getScreenWidth(requireActivity()) - resources.getDimension(R.dimen.Jz838zzJ8zz).toInt(), 0, object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                binding.adFrame.setVisible()
                // activity?.let skips the show if the fragment is no longer attached when the load
                // completes.
                activity?.let {adFlyweight.show(it,binding.adFrame,null)
                }
            }

            override fun onAdFailed() {

            }
        },lifecycleScope)

    }
}

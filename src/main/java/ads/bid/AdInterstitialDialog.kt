/*
 * Shows a full-screen, non-cancellable dialog that counts down three seconds, plays looping
 * entrance animations and sound, then loads ad slot 2001 either automatically or when the close
 * button is tapped. setupViews starts the animations and countdown, and showAd guards against
 * repeat loads with adShown and stamps lastShownTime. onAdLoaded delays display until at least
 * 2000 ms after that stamp. onAdBidReported stores an AdRecord and dismisses the dialog, while the
 * failure callbacks clear adShown so a later tap or resume can retry.
 */
package ads.bid

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import records.AdRecord
import analytics.EventReporter
import ads.core.ActivityLifecycleTracker as ActivityTracker
import app.adapter.BaseBindingDialogFragment
import app.adapter.ConfigRepository
import eventbus.EventBus
import eventbus.EventChannel
import app.config.AppConfig
import app.config.showLoading
import app.databinding.InterstitialAdBinding
import app.event.AdCallbackEvent
import app.report.ErrorReporter
import app.sound.SoundPlayer
import app.text.StringLookup
import app.ui.shake.AnimationFactory
import app.util.AdEvent
import app.util.CountdownTimer
import app.util.setGone
import android.animation.Animator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.telrevo.mobile.ui.core.R

class AdInterstitialDialog : BaseBindingDialogFragment<InterstitialAdBinding>(), AdLoadCallback, AdEventListener {

    /**
     * Set true before a load starts and cleared only by onAdLoadFailed and onAdShowError, so
     * showAd runs its body at most once per attempt.
     */
    private var adShown = false
    /**
     * Set by the countdown's onFinish; onResume reads it to retry the automatic show when the
     * dialog returns to the foreground.
     */
    private var countdownFinished = false

    // 记录最近一次触发广告展示的时间，用于控制展示间隔
    private var lastShownTime: Long = 0


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        InterstitialAdBinding.inflate(inflater, container, false)


    override fun getScreenName(): String = StringLookup.decode("", "")

    override fun getDimAmount() = 0f

    /**
     * Returns -1, the same value as MATCH_PARENT; getDialogHeight does likewise.
     */
    override fun getDialogWidth() = -1

    override fun getDialogHeight() = -1


    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        startPulseAnimation()

        // When the countdown finishes, it hides the text and disables clicks on the close button.
        // It auto-shows only if the fragment is resumed; otherwise onResume picks it up.
        CountdownTimer.start(
            seconds = 3,
            scope = lifecycleScope,
            onTick = { timeLeft: Int -> binding.countdownText.text = getString(R.string.countdown_format, timeLeft) },
            onFinish = {
                countdownFinished = true
                binding.countdownText.setGone()
                binding.closeButton.isClickable = false
                if (isResumed) showAd(true)
            }
        )

        binding.closeButton.setOnClickListener { onCloseButtonClick(it) }
        binding.priceText.text = (ConfigRepository.priceBase.value / AppConfig.divisor.value).toString()
        binding.animationView.setAnimation(StringLookup.decode("", ""))
        binding.animationView.imageAssetsFolder = StringLookup.decode("", "")

        // Each time the animation ends, it waits 600 ms in lifecycleScope and replays, giving a
        // pause between loops that stops with the fragment's lifecycle.
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    delay(600)
                    binding.animationView.playAnimation()
                }
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        SoundPlayer.play(R.raw.popup_sound)
    }

    private fun onCloseButtonClick(view: View) = showAd(false)


    /**
     * isAuto only changes the reported label; the adShown check makes repeated taps or resumes
     * no-ops until a failure callback clears the flag.
     */
    private fun showAd(isAuto: Boolean) {
        if (!adShown) {
            adShown = true
            EventReporter.reportShow(StringLookup.decode(if (isAuto) "" else "", ""))
            SoundPlayer.play(R.raw.tap_sound)
            notifyHostAction()


            // onAdLoaded measures its minimum 2000 ms gap from this stamp.
            lastShownTime = SystemClock.elapsedRealtime()
            AdSlotManager.instance.loadAd(2001, callback = this, scope = lifecycleScope)
        }
    }

    //初始化动画
    private fun startPulseAnimation() {
        val layerAnim = AnimationFactory.createPulse(binding.pulseIcon)
        val starAnim = AnimationFactory.createPairSet(binding.ivStarLeft, binding.ivStarRight)

        // The layer animator runs first. When it ends, it starts the pulse and star animations,
        // refreshes slots 2001 and 1020, and begins the first play of animationView, which then
        // loops through its own listener.
        AnimationFactory.createLayerAnimator(binding.layerGroup).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    layerAnim.start()
                    starAnim.start()
                    AdSlotManager.instance.refreshAd(2001)
                    AdSlotManager.instance.refreshAd(1020)
                    binding.animationView.playAnimation()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }


    override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)

        EventReporter.reportLoad(StringLookup.decode("", ""))
        AppConfig.clearCache()
        // launchWhenResumed defers the hint, record save and dismissal until the fragment is
        // resumed.
        lifecycleScope.launchWhenResumed {
            showHint(StringLookup.decode("", ""))
            // Adds this price to the saved request's price, or 0 if none. For example, 2500000 +
            // 600000 = 3100000 exceeds 3000000, so the first key is chosen.
            val recordKey = if ((price + (FirstTaskManager.loadSavedRequest()?.price ?: 0)) > 3000000) {
                StringLookup.decode("", "")
            } else {
                StringLookup.decode("", "")
            }
            AppConfig.showLoading(true)
            AppConfig.store.saveNoviceTask(recordKey, AdRecord(uuid, slotId, platformId, adId, price, adActivityTime))
            // Unlike dismiss, dismissAllowingStateLoss does not throw if the fragment's state was
            // already saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onAdClicked() {
        EventReporter.reportTap(StringLookup.decode("", ""))
        EventBus.get(EventChannel::class.java)
            .register(this, AdCallbackEvent::class.java.name, Lifecycle.State.DESTROYED,
                Dispatchers.Main.immediate, cacheLastEvent = false) { _: AdCallbackEvent ->
                    EventReporter.reportShow(StringLookup.decode("", ""))
            }
        notifyHostAffirm()

        // After 10 s, if slot 1020 may show, it loads that slot and shows it in rootLayout on the
        // tracked activity with no listener. Nothing is shown when no activity is tracked, and
        // load failures are ignored.
        lifecycleScope.launch {
            delay(10000)
            if (AdSlotManager.instance.canShowAd(1020, 0, 0)) {
                AdSlotManager.instance.loadAd(1020, callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdInstance) {
                        ActivityTracker.instance.activity?.let { act ->
                            adFlyweight.show(act, binding.rootLayout, null)
                        }
                    }
                    override fun onAdLoadFailed() {}
                }, scope = lifecycleScope)
            }
        }
    }

    /**
     * Clearing adShown lets a later close tap or onResume start a new load.
     */
    override fun onAdLoadFailed() {
        notifyHostAffirm()
        adShown = false
        ErrorReporter.report("", "", AdEvent.LOAD_FAILED)
    }

    /**
     * Only clears adShown, so the next trigger can try again.
     */
    override fun onAdShowError(adError: ApiError) {
        adShown = false
    }

    override fun onAdShown() {}

    override fun onScreenShown() {
        EventReporter.reportOpen(StringLookup.decode("", ""))

    }

    override fun onAdLoaded(adFlyweight: AdInstance) {
        // If the ad loads 500 ms after lastShownTime, this waits 1500 ms before showing. At 2000
        // ms or more, it shows at once. Passing this routes show events back here.
        lifecycleScope.launchWhenResumed {
            val currentTime = SystemClock.elapsedRealtime()
            // 如果距离上次广告展示时间不足 2 秒，则延迟后再显示
            if (currentTime - lastShownTime < 2000) {
                val waitTime = 2000 - (currentTime - lastShownTime)
                delay(waitTime)
            }
            notifyHostAffirm()
            adFlyweight.show(requireActivity(), binding.rootLayout, this@AdInterstitialDialog)
        }
    }

    // 倒计时结束后回到前台时自动展示广告
    override fun onResume() {
        super.onResume()
        // The 400 ms delay runs before the retry. The adShown guard in showAd stops this from
        // duplicating the countdown's own auto-show.
        lifecycleScope.launch {
            delay(400)
            if (countdownFinished) showAd(true)
        }
    }

}

/*
 * Shows a full-screen, top-anchored dialog that back press and outside touches cannot close, plays
 * a popup sound, fills a countdown text from the ad config and runs a staged reveal animation. A
 * package-name check picks the next step: either request an ad for slot 1020 and show it in the
 * dialog's ad container, or go straight to a four-second countdown. Unavailable ads, show errors
 * and bid reports all lead to startCountdown. When the countdown ends it taps the close button in
 * code. The close button dismisses the dialog and posts two events on the EventChannel bus, one of
 * them about wallet visibility.
 */
package ads.bid

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.EventReporter
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseBindingDialogFragment
import app.adapter.ConfigRepository
import app.text.StringLookup
import app.util.CountdownTimer
import app.util.ViewUtils
import app.wallet.EmptyWalletHolder
import app.sound.SoundPlayer
import com.telrevo.mobile.ui.core.R
import databinding.DialogAdCountdownBinding
import eventbus.EventBus
import eventbus.EventChannel
import eventbus.EventPosts
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Closes only through the close button, tapped by the user or by the countdown's finish callback.
 */
class AdCountdownFragment : BaseBindingDialogFragment<DialogAdCountdownBinding>() {

    override fun setWindowHeightInPercentage() = 0.9f
    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getScreenName(): String {
        return StringLookup.decode("", "")
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAdCountdownBinding {
        return DialogAdCountdownBinding.inflate(inflater, container, false)
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun setupViews() {
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        SoundPlayer.playSound(R.raw.dialog_popup_sound)
        // The value is read again on each setup, so a config change applies the next time the
        // dialog opens.
        val freeContentPostAdDuration =
            ConfigRepository.getAdConfig().freeContentPostAdDuration
        // Whole hundreds take the integer path. For example, 300 gives 3 seconds, and zeroPad is
        // called with 1, the digit count of "3".
        if (freeContentPostAdDuration % 100 == 0) {
            val seconds = freeContentPostAdDuration / 100
            binding.countdownText.setValue(
                FirstTaskManager.zeroPad(seconds.toString().length),
                false
            )

        } else {
            val seconds = freeContentPostAdDuration / 100f
            // The split must give at least two parts, or indexing [1] throws. For example, 250
            // gives 2.5f, whose parts each have one digit.
            val secondsSeparated = seconds.toString().split(StringLookup.decode("", ""))
            val integerZeros = FirstTaskManager.zeroPad(secondsSeparated[0].length)
            val decimalZeros = FirstTaskManager.zeroPad(secondsSeparated[1].length)
            binding.countdownText.setValue("$integerZeros.$decimalZeros", false)
        }
        // This sets the text again from the same config, using the ratio to rewardDuration. With
        // 300 and a rewardDuration of 100, the ratio prints "3". A value that is not a whole
        // hundred goes through float division, so 250 over 100 prints "2.5".
        if (freeContentPostAdDuration % 100 == 0)
            binding.countdownText.setValue(
                (freeContentPostAdDuration / ConfigRepository.getAdConfig().rewardDuration).toString(),
                false
            )
        else binding.countdownText.setValue(
            (freeContentPostAdDuration.toFloat() / ConfigRepository.getAdConfig().rewardDuration).toString(),
            false
        )

        // Fade the view in, then scale the layer in once that animation ends
        lifecycleScope.launch {
            // The sequence runs on lifecycleScope, so it stops when the fragment's lifecycle is
            // destroyed. From here it lasts about 500 + 150 + 180 + 250 ms before the scale layer
            // is at full size.
            delay(500)
            ViewUtils.fadeIn(binding.revealView)

            // The fade-in is followed by an alpha ramp from 0.2 to 1 over 150 ms, driven frame by
            // frame through the update listener.
            val alphaAnim = ValueAnimator.ofFloat(0.2f, 1f)
            alphaAnim.duration = 150
            alphaAnim.addUpdateListener {
                binding.revealView.alpha =
                    alphaAnim.animatedValue as Float
            }
            alphaAnim.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    // The scale step waits for the alpha ramp to end. A cancel does not trigger
                    // it, because onAnimationCancel is empty.
                    override fun onAnimationEnd(animator: Animator) {
                        lifecycleScope.launch {
                            delay(180)
                            ViewUtils.fadeIn(binding.scaleLayer)
                            // The layer grows linearly from 70% to full size on both axes over 250
                            // ms.
                            val upscaleAnimation = ValueAnimator.ofFloat(0.7f, 1f)
                            upscaleAnimation.duration = 250
                            upscaleAnimation.interpolator = LinearInterpolator()
                            upscaleAnimation.addUpdateListener {

                                binding.scaleLayer.scaleX =
                                    upscaleAnimation.animatedValue as Float
                                binding.scaleLayer.scaleY =
                                    upscaleAnimation.animatedValue as Float

                            }
                            upscaleAnimation.start()
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                }
            )
            alphaAnim.start()
        }
        // The ad path runs only when the app's package name equals the looked-up value. If context
        // is null the comparison fails and the countdown starts without an ad.
        if (context?.packageName == StringLookup.decode("", "")) {
            loadAd()
        } else {
            startCountdown()
        }
        binding.closeButton.setOnClickListener {
            // Turning clickability off first makes startCountdown's onFinish skip its
            // performClick. A manual tap and the timer's auto-tap therefore cannot both run the
            // close logic.
            it.isClickable = false
            dismissAllowingStateLoss()
            // This posts an EmptyHolder keyed by its class name after the dialog is dismissed.
            // Listeners on EventChannel get it after the close.
            EventBus.get(EventChannel::class.java)
                .post(
                    EmptyHolder::class.java.name,
                    EmptyHolder(),
                    0L
                )
            val walletHolder = EmptyWalletHolder()
            val walletDispatcher = EventBus.get(EventChannel::class.java)
            val walletHolderName = EmptyWalletHolder::class.java.name
            // The wallet holder's class name is passed in both name positions, along with the same
            // bus instance used above.
            EventPosts.sendIsShowWalletStatus(
                "",
                "",
                walletHolderName,
                walletDispatcher,
                walletHolderName,
                walletHolder,
                0L
            )
        }
        setCancelableOnTouchOutside(false)
        setCancelable(false)
    }

    fun startCountdown() {
        lifecycleScope.launch {
            // Tick values count down from 4. At 0 the label is hidden instead of showing "0". The
            // suffix from StringLookup follows each number.
            ViewUtils.fadeIn(binding.countdownLabel)
            CountdownTimer.start(
                seconds = 4,
                scope = this@AdCountdownFragment.lifecycleScope,
                onTick = { timeRemaining ->
                    if (timeRemaining == 0)
                        ViewUtils.setGone(binding.countdownLabel)
                    else
                        binding.countdownLabel.text = "$timeRemaining" + StringLookup.decode("", "")
                },
                onFinish = {
                    binding.closeButton.let { btn ->
                        if (btn.isClickable) {
                            // Closing in code reuses the click handler, so auto-close posts the
                            // same events as a user tap.
                            btn.performClick()
                        }
                    }
                })
        }
    }

    fun loadAd() {
        // The ad is requested for slot 1020 on lifecycleScope. Each failure callback falls back to
        // the countdown, so the user can always leave.
        AdSlotManager.instanceLazy.loadAd(1020,
            callback = object : AdLoadCallback {
            override fun onAdUnavailable() {
                startCountdown()
            }

            override fun onAdLoaded(adFlyweight: AdInstance) {
                EventReporter.trackAdLoaded(getScreenName() + StringLookup.decode("", ""))
                // Right after a load, slot 1020 is refreshed before this instance is shown, and
                // the loaded instance is then rendered into adContainer.
                AdSlotManager.instanceLazy.refreshAd(1020)
                adFlyweight.show(
                    requireActivity(),
                    binding.adContainer,
                    object : AdEventListener {
                        // Shown and clicked events are both reported through trackAdEvent, each
                        // with the screen name and a looked-up suffix.
                        override fun onAdShown() {
                            EventReporter.trackAdEvent(getScreenName() + StringLookup.decode("", ""))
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
                            // The bid report passes uuid, adId and requestId on for checks,
                            // records revenue, and only then starts the countdown. A shown ad
                            // therefore stays up until its bid is reported.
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
                            EventReporter.trackAdRevenue(getScreenName() + StringLookup.decode("", ""))
                            startCountdown()
                        }

                        override fun onAdClicked() {
                            EventReporter.trackAdEvent(getScreenName() + StringLookup.decode("", ""))
                        }

                        override fun onAdShowError(adError: ApiError) {
                            // A failed show counts as no ad, so the countdown still ends in an
                            // automatic close.
                            startCountdown()
                        }

                    }
                )
            }

        },
            scope = lifecycleScope
        )
    }
}

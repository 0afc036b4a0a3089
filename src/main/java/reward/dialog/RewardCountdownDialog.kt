/*
 * Shows a full-screen, non-cancelable reward dialog that animates its layers and coin progress
 * while counting down, then offers either a launch action or a rewarded ad. setupViews reads the
 * two mode flags from the arguments written by newInstance, starts the animations and the ticker,
 * and subscribes to TaskSlot events on the event bus. The confirm button disables itself on click
 * and then launches an intent in timer mode, or otherwise loads an ad with this dialog as the load
 * callback. The ad callbacks re-enable the button on load failure, show the loaded ad in
 * adContainer, and forward bid data to the app bus and the task reward handler.
 */
package reward.dialog

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.EventReporter
import app.ads.banner.CoinsUpdateListener
import app.adapter.BaseBindingDialogFragment
import app.config.AppConfig
import app.databinding.RewardCountdownDialogBinding
import dialogs.DialogShower
import eventbus.EventChannel
import eventbus.EventBus
import app.launch.ReferrerHelper
import records.AdRecord
import app.task.reward.TaskSlot
import app.task.reward.TaskRewardHandler
import app.text.StringLookup
import app.ui.shake.AnimationFactory
import app.util.AppContextHolder
import app.util.Ticker
import app.util.fadeIn
import com.telrevo.mobile.ui.core.R
import com.telrevo.mobile.ui.core.createCoinTaskDialog as createRewardDialog
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Reward dialog with countdown timer.
 */
class RewardCountdownDialog : BaseBindingDialogFragment<RewardCountdownDialogBinding>(), AdLoadCallback, AdEventListener {

    /**
     * Stays false until setupViews reads it from the arguments, so getScreenName falls to its last
     * branch if called earlier.
     */
    private var isTimerMode = false
    private var showCountdown = false

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Zero dim leaves the activity behind fully visible; the dialog itself already fills the
     * screen.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getScreenName(): String {
        // Timer mode is checked first, so it wins when both flags are true.
        return when {
            isTimerMode -> StringLookup.decode("", "")
            showCountdown -> StringLookup.decode("", "")
            else -> StringLookup.decode("", "")
        }
    }

    override fun setupViews() {
        // The keys here must match the ones newInstance writes; a missing key reads as false.
        isTimerMode = requireArguments().getBoolean(StringLookup.decode("", ""), false)
        showCountdown = requireArguments().getBoolean(StringLookup.decode("", ""), false)

        setCancelableOnTouchOutside(false)
        isCancelable = false

        val pulseAnimator = AnimationFactory.createPulseAnimator(binding.confirmButton)
        // A single value makes this animate toward 360 degrees; the linear interpolator keeps the
        // spin speed constant over each 3000 ms cycle, and it restarts forever.
        val rotateAnimator = ValueAnimator.ofFloat(360f).apply {
            addUpdateListener(::onRotationUpdate)
            interpolator = LinearInterpolator()
            duration = 3000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        // The pulse and the rotation start only when this layer animation ends, through
        // AnimatorEndListener.
        AnimationFactory.createLayerAnimator(binding.layer).apply {
            addListener(AnimatorEndListener(pulseAnimator, rotateAnimator))
            start()
        }
        cancelOnDestroyView(pulseAnimator, rotateAnimator)

        lifecycleScope.launch {
            // Waits 250 ms, then animates the coin progress from 0 to 6.66 over 1200 ms, speeding
            // up toward the end.
            delay(250)
            ValueAnimator.ofFloat(0f, 6.66f)
                .setDuration(1200)
                .apply {
                    val text = StringLookup.decode("", "") + StringLookup.decode("", "") + ""
                    interpolator = AccelerateInterpolator()
                    addUpdateListener(CoinsUpdateListener(binding.coinsProgress, text))
                    start()
                }
        }

        // Captured and mutated by the ticker lambda below.
        var second = 4

        Ticker.tick(1.toDuration(DurationUnit.SECONDS), initialValue = second)
            .onEach {
                // The current value is shown first and then decremented, so successive ticks show
                // 4, 3, 2 and so on.
                binding.countdownText.text = getString(R.string.BBf8166ffff, second)
                second--
            }
            .onCompletion {
                binding.closeButton.fadeIn()
                setCancelableOnTouchOutside(false)
                isCancelable = false
                if (binding.confirmButton.isClickable) {
                    binding.confirmButton.performClick()
                }
            }
            .launchIn(lifecycleScope)

        binding.confirmButton.setOnClickListener(::onConfirmClick)
        binding.closeButton.setOnClickListener(::onCloseClick)

        // Bus events are delivered on the main thread immediately, and only while the dialog is at
        // least STARTED.
        val dispatcher = Dispatchers.Main.immediate
        val minState = Lifecycle.State.STARTED
        EventBus.get(EventChannel::class.java)
            .observe(this, TaskSlot::class.java.name, minState, dispatcher, false) { slot: TaskSlot ->
                if (slot.position == StringLookup.decode("", "")) {
                    createRewardDialog(slot.reward).let { dialog ->
                        val manager = requireActivity().supportFragmentManager
                        DialogShower.show("", "", manager, "", "", dialog, manager)
                        notifyHostAffirm()
                        notifyHostClose()
                        dismissAllowingStateLoss()
                    }
                }
            }
    }

    /**
     * The cast holds because the animator was built with ofFloat.
     */
    private fun onRotationUpdate(animator: ValueAnimator) {
        val rotationAngle = animator.animatedValue as Float
        binding.rotatingView.rotation = rotationAngle
    }

    private class AnimatorEndListener(
        private val pulseAnimator: Animator,
        private val rotateAnimator: ValueAnimator,
    ) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
        }

        /**
         * Starts both follow-up animators together and asks AdSlotManager to refresh slot 2001.
         */
        override fun onAnimationEnd(animation: Animator) {
            pulseAnimator.start()
            rotateAnimator.start()
            AdSlotManager.instanceLazy.refreshAd(2001)
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    private fun onConfirmClick(it: View) {
        // Blocks repeated clicks; only onAdLoadFailed makes the button clickable again.
        it.isClickable = false

        if (isTimerMode) {
            EventReporter.instance.reportInteraction(StringLookup.decode("", ""))
            dismissAllowingStateLoss()
            // This runs after dismissal and needs AppContextHolder.context to be set, because the
            // !! throws if it is null.
            ReferrerHelper.startLaunchIntent(
                AppContextHolder.context!!,
                StringLookup.decode("", "")
            )
        } else {
            EventReporter.instance.reportInteraction(StringLookup.decode("", ""))
            notifyHostAction()
            // The ad outcome returns through the AdLoadCallback methods below.
            AdSlotManager.instanceLazy.loadAd(2000, callback = this, scope = lifecycleScope)
        }
    }

    private fun onCloseClick(it: View) {
        dismissAllowingStateLoss()
    }

    override fun onAdLoaded(adFlyweight: AdInstance) {
        notifyHostAffirm()
        // Passing this as the listener routes the ad's show events back to this dialog.
        adFlyweight.show(requireActivity(), binding.adContainer, this)
    }

    override fun onAdLoadFailed() {
        EventReporter.logEvent(StringLookup.decode("", ""))
        // Lets the user retry, and lets the countdown completion auto-click again.
        binding.confirmButton.isClickable = true
        notifyHostAffirm()
    }

    override fun onAdShown() {
    }

    override fun onAdClicked() {
    }

    override fun onAdShowError(adError: ApiError) {
        EventReporter.logEvent(StringLookup.decode("", ""))
        notifyHostClose()
        notifyHostAffirm()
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
        notifyHostAffirm()
        showHint(StringLookup.decode("", ""))
        // Sends the bid data on the app bus, then starts the reward with the record read back from
        // AppConfig.
        AppConfig.bus.send(
            StringLookup.decode("", ""),
            AdRecord(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        TaskRewardHandler().loadStartReward(StringLookup.decode("", ""), AppConfig.getAdRecord(StringLookup.decode("", "")))
    }

    companion object {
        /**
         * Stores both flags in the arguments so setupViews can read them back and they survive
         * fragment recreation.
         */
        fun newInstance(isTimerMode: Boolean, showCountdown: Boolean = false): RewardCountdownDialog {
            return RewardCountdownDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(StringLookup.decode("", ""), isTimerMode)
                    putBoolean(StringLookup.decode("", ""), showCountdown)
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardCountdownDialogBinding {
        // Passing false keeps the root unattached, so the dialog framework adds it later.
        return RewardCountdownDialogBinding.inflate(inflater, container, false)
    }
}

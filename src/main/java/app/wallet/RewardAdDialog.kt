/*
 * Shows a full-screen, undimmed dialog that offers a reward ad, and acts as both the load callback
 * and the event listener for that ad. A tap on the watch button starts a load, and a loaded ad is
 * shown inside adContainer with this dialog receiving its events. When a bid is reported, an
 * expiry is stored in AppConfig and a second dialog opens. That dialog's listener loads a
 * follow-up ad and dismisses this one. The intro animations run as a chain, and the second stage
 * also triggers an ad refresh.
 */
package app.wallet

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.EventReporter
import android.animation.Animator
import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.ViewGroup
import app.time.setTimeOut
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.adapter.ActivityListener
import app.adapter.BaseBindingDialogFragment
import app.time.Clocks
import app.config.AppConfig
import app.report.ErrorReporter
import app.text.StringDecoder
import app.ui.shake.AnimationFactory
import app.time.Clocks as DateUtils
import app.util.Preferences
import app.util.fadeIn as showWithFade
import app.wallet.databinding.RewardAdDialogBinding

/**
 * Dialog that offers the user a reward ad.
 * The close button is shown after a short delay.
 */
class RewardAdDialog :
    BaseBindingDialogFragment<RewardAdDialogBinding>(),
    AdLoadCallback,
    AdEventListener {

    /**
     * Read lazily from the fragment arguments on first use; it is false when there are no
     * arguments or the key is absent.
     */
    private val autoDismiss: Boolean by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0.0f

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun setupViews() {
        // Outside touches and back presses do not close the dialog, so it leaves through the close
        // button or through the ad flow below.
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        startPulseAnimations()

        binding.watchAdButton.setOnClickListener { onWatchAdClick() }
        binding.closeButton.setOnClickListener { onCloseClick() }
        // Reveals the close button with a fade once the timeout passes. Its click listener is
        // already attached above, so a tap works as soon as the button is visible.
        setTimeOut(3) {
            binding.closeButton.showWithFade()
        }
    }

    /**
     * Reports the tap and notifies the host before the load starts. The request runs in this
     * fragment's lifecycleScope, so it is bound to this dialog's lifetime.
     */
    private fun onWatchAdClick() {
        EventReporter.instance.reportTap(StringDecoder.decode("", ""))
        notifyHostAction()
        // Load the ad
        AdSlotManager.instanceLazy.loadAd(2000, callback = this, scope = lifecycleScope)
    }

    private fun onCloseClick() {
        dismissAllowingStateLoss()
    }

    override fun onAdLoaded(adInstance: AdInstance) {
        notifyHostAffirm()

        // The ad is drawn into this dialog's adContainer and sends its events back to this dialog,
        // which handles them in the overrides below.
        adInstance.show(requireActivity(), binding.adContainer, this)
    }

    /**
     * A failed load notifies the host just as a successful one does, and is then recorded through
     * ErrorReporter with the load-failed event.
     */
    override fun onAdLoadFailed() {
        notifyHostAffirm()
        ErrorReporter.report("", "", Preferences.AdEvent.LOAD_FAILED)
    }

    override fun onAdShowError(adError: ApiError) {
    }

    override fun onAdShown() {
    }

    override fun onAdClicked() {
        notifyHostAffirm()
    }

    override fun onAdBidReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    ) {
        // Bid data is checked first, then the expiry is written, then the follow-up dialog is
        // opened, all within this one callback.
        AdParamValidator.validateParams(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId,
        )
        // Save the expiry time, one day ahead
        AppConfig.adExpiry = DateUtils.startOfHour(Clocks.now()) + 86400000L
        // Nothing happens here when the fragment has no activity. Inside apply, this is the new
        // AnimatedDialogFragment, so the listener holds that fragment together with this dialog.
        activity?.also { act ->
            AnimatedDialogFragment()
                .apply { dismissListener = AdShowListener(this, this@RewardAdDialog) }
                .show(act.supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    /**
     * Flag passed in the fragment arguments.
     */
    private fun isDismissEnabled(): Boolean = autoDismiss

    /**
     * Only glowPulse is started here. pulseShadow and ringAnimation are built now and handed to
     * the listener, which starts them when the glow fade ends.
     */
    private fun startPulseAnimations() {
        val pulseShadow = AnimationFactory.pulse(binding.pulseImage)

        val outerRing = binding.outerRing

        val innerRing = binding.innerRing
        val ringAnimation = AnimationFactory.pairSet(outerRing, innerRing)

        // Runs first; the other animations start when it ends
        val glowPulse = AnimationFactory.fade(binding.glowLayer)
        glowPulse.addListener(ChainedAnimatorListener(pulseShadow, ringAnimation))
        glowPulse.start()
    }

    private class ChainedAnimatorListener(
        private val first: Animator,
        private val second: AnimatorSet,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * Runs each time the glow animation ends. Besides starting both follow-on animations, it
         * asks the slot manager to refresh an ad.
         */
        override fun onAnimationEnd(animation: Animator) {
            first.start()
            second.start()
            AdSlotManager.instanceLazy.refreshAd(2000)
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): RewardAdDialogBinding {
        return RewardAdDialogBinding.inflate(inflater, container, false)
    }

    private class AdShowListener(
        private val fragment: AnimatedDialogFragment,
        private val rewardDialog: RewardAdDialog,
    ) : ActivityListener {
        /**
         * Loads the follow-up ad in the AnimatedDialogFragment's lifecycleScope. The request is
         * therefore tied to that fragment and not to the reward dialog, which is dismissed right
         * after.
         */
        override fun onActivityAvailable(activity: FragmentActivity) {
            AdSlotManager.instanceLazy.loadAd(
                1020,
                callback = FollowUpAdCallback(fragment, rewardDialog),
                scope = fragment.lifecycleScope,
            )

            // When the argument flag is set, the reward dialog's dismissListener is cleared first,
            // so the dismissal below runs without it. Otherwise the listener stays set.
            if (rewardDialog.isDismissEnabled()) {
                rewardDialog.dismissListener = null
            }
            rewardDialog.dismissAllowingStateLoss()
        }

        /**
         * Callback for the follow-up load; a failed load is ignored.
         */
        private class FollowUpAdCallback(
            private val fragment: AnimatedDialogFragment,
            private val rewardDialog: RewardAdDialog,
        ) : AdLoadCallback {
            override fun onAdLoaded(adInstance: AdInstance) {
                // The reward dialog may be gone by the time the load finishes, so the ad is shown
                // only while it is still added. It goes into the reward dialog's adContainer, uses
                // the AnimatedDialogFragment's activity and has no event listener.
                if (rewardDialog.isAdded) adInstance.show(fragment.requireActivity(), rewardDialog.binding.adContainer, null)
            }

            override fun onAdLoadFailed() {
            }
        }
    }
}

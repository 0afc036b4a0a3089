/*
 * Shows a full-screen, undimmed dialog that can't be cancelled, plays a two-step shake animation
 * when its views are set up, and closes from either of two buttons. The layer shake runs first,
 * and its end listener starts the image shake, so the two run one after the other. Confirm logs an
 * analytics event before dismissing, while cancel only dismisses.
 */
package app.wallet

import ads.loader.Ads
import analytics.Analytics
import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseBindingDialogFragment
import app.text.StringLookup
import app.ui.shake.AnimationFactory
import databinding.DialogBinding

class AnimatedDialogFragment : BaseBindingDialogFragment<DialogBinding>() {

    // Starts the given animator once the observed animation has ended.
    private class AnimatorChainListener(
        private val animator: Animator
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        /**
         * Runs when the observed animator ends, starting the chained animator and asking Ads to
         * refresh with the given id.
         */
        override fun onAnimationEnd(animation: Animator) {
            animator.start()
            Ads.getInstance().refreshAd(1020)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    override fun getScreenName(): String
        = StringLookup.decode("", "")

    override fun getDimAmount() = 0f

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBinding {
        return DialogBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // Turning off both touch-outside and back cancellation leaves the two buttons as the way
        // this dialog closes.
        setCancelableOnTouchOutside(false)
        isCancelable = false
        playEntranceAnimation()

        binding.confirmButton.setOnClickListener(::onConfirmClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
    }

    fun playEntranceAnimation() {
        val imageShake = AnimationFactory.shakeViews(binding.previewImage)
        val layerShake = AnimationFactory.shakeLayer(binding.previewLayer)
        layerShake.addListener(AnimatorChainListener(imageShake))
        layerShake.start()
    }

    private fun onConfirmClick(view: View) {
        Analytics.logEvent(StringLookup.decode("", ""))
        // dismissAllowingStateLoss lets the dismiss go through even after the host's state has
        // been saved.
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }
}

/*
 * Shows a full-screen dialog fragment that plays a sound, scales in a layer, runs a seven-step
 * countdown and loads an ad into its container after three seconds. One button opens an activity
 * through an implicit intent, and the other shows an AdContainerDialogFragment. Both paths log an
 * event and then dismiss this dialog. All delayed work runs in lifecycleScope, so it is cancelled
 * when the fragment's lifecycle is destroyed.
 */
package ads.bid

import app.text.StringDecoder
import ads.core.AdInstance
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.EventReporter
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import app.ui.shake.AnimationFactory
import app.util.CountdownTimer
import app.util.setVisible
import androidx.lifecycle.lifecycleScope
import com.telrevo.mobile.ui.core.R
import com.telrevo.mobile.ui.core.showTaskDialog
import databinding.SplashAdBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.sound.SoundPlayer

open class SplashAdDialog : BaseBindingFragment<SplashAdBinding>() {

    /**
     * This lazy holder means the second dialog is only constructed when showDialogOnClick first
     * reads it.
     */
    private val dialogLazy = lazy { AdContainerDialogFragment() }
    private val dialog get() = dialogLazy.value

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SplashAdBinding.inflate(inflater, container, false)

    override fun initViews() {
        // The countdown's finish handler checks this flag before auto-clicking, and both click
        // handlers also set it to false.
        binding.showAdButton.isClickable = false
        activity?.let {
            it.showTaskDialog()
            FirstTaskManager.enabled = false
        }
        // This dismisses the fragment about 300 ms later with dismissAllowingStateLoss, which does
        // not throw if state has already been saved.
        lifecycleScope.launch {
            delay(300)
            dismissAllowingStateLoss()
        }
    }

    private fun loadAd() {
        EventReporter.logAdEvent(getScreenName() + StringDecoder.decode("", ""))
        // 1042 is the ad slot id
        AdSlotManager.getInstanceLazy().loadAd(
            1042,
            resources.getDimension(R.dimen.ad_width).toInt(),
            0,
            object : AdLoadCallback {
                // On success the container is made visible before the ad is shown in it, and then
                // the same slot is refreshed with the same width.
                override fun onAdLoaded(adFlyweight: AdInstance) {
                    binding.adContainer.setVisible()
                    adFlyweight.show(requireActivity(), binding.adContainer, null)

                    AdSlotManager.getInstanceLazy().refreshAd(
                        1042,
                        resources.getDimension(R.dimen.ad_width).toInt(),
                    )
                }

                // A failed load is ignored, so the container keeps whatever visibility it already
                // had.
                override fun onAdFailed() {}
            },
            lifecycleScope,
        )
    }

    override fun getScreenName() = StringDecoder.decode("", "")

    override fun getDimAmount() = 0.8f

    /**
     * The value -1 equals ViewGroup.LayoutParams.MATCH_PARENT, and the same value is used for the
     * height.
     */
    override fun getDialogWidth() = -1

    override fun getDialogHeight() = -1

    override fun setupViews() {
        SoundPlayer.play(R.raw.dialog_sound)
        binding.openAppButton.setOnClickListener { onOpenAppClick(it) }

        lifecycleScope.launch {
            delay(200)
            binding.scaleLayer.setVisible()
            lifecycleScope.launch {
                // The keyframes 0.75, 1.1 and 1 over 450 ms give an overshoot: with linear timing
                // the scale reaches 1.1 halfway, at 225 ms, and then settles at 1.
                ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
                    duration = 450
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        binding.scaleLayer.scaleX = animatedValue as Float
                        binding.scaleLayer.scaleY = animatedValue as Float
                    }
                }.start()
            }
        }

        AnimationFactory.createAnimator(arrayOf(binding.showAdButton)).start()

        // 7-step countdown: update the text on each tick, auto-click the ad button when done
        CountdownTimer.start(7, lifecycleScope, {
            // Each tick writes the current count followed by a decoded suffix.
            binding.countdownText.text = it.toString() + StringDecoder.decode("", "")
        }) {
            // The auto-click only fires while the button is still clickable, so after either
            // manual click the end of the countdown does not open the second dialog again.
            if (binding.showAdButton.isClickable) {
                binding.showAdButton.performClick()
            }
            EventReporter.logEvent(getScreenName() + StringDecoder.decode("", ""))
        }

        lifecycleScope.launch {
            delay(3000)
            loadAd()
        }

        binding.showAdButton.setOnClickListener { showDialogOnClick(it) }
    }

    private fun onOpenAppClick(it: View) {
        this.binding.showAdButton.isClickable = false
        EventReporter.logEvent(getScreenName() + StringDecoder.decode("", ""))
        // The intent action is built from the package name plus a decoded string, and
        // startActivity only runs when context is non-null.
        val intent = Intent("${context?.packageName}${StringDecoder.decode("", "")}")
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.addCategory(StringDecoder.decode("", ""))
        this@SplashAdDialog.context?.startActivity(intent)
        dismissAllowingStateLoss()
    }

    private fun showDialogOnClick(it: View) {
        EventReporter.logEvent(getScreenName() + StringDecoder.decode("", ""))
        it.isClickable = false
        dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        // Because this dialog closes right after the other is shown, only the ad container dialog
        // stays on screen.
        dismissAllowingStateLoss()
    }
}

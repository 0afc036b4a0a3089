/*
 * Shows a full-screen, non-cancelable coin reward dialog that plays entry animations, counts up
 * the awarded coins, shows the user's gold balance and loads an ad into a card. The coin amount
 * travels from newInstance through the fragment arguments into coinNum during setupViews. Closing
 * runs a shrink animation before the real dismissal, and onDismiss then posts a CoinsRewardEvent
 * carrying the same coinNum. The nested ad listener hides the ad card again when showing fails or
 * a bid is reported.
 */
package reward.dialog

import app.databinding.CoinRewardDialog3Binding
import eventbus.EventChannel
import eventbus.EventBus
import reward.CoinsRewardEvent
import app.ui.setLightStatusBar
import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdSlotManager as Ads
import ads.loader.AdLoadCallback
import app.adapter.BaseBindingDialogFragment
import app.ads.banner.CoinsUpdateListener
import app.text.StringLookup
import app.cancel.UserSession
import app.util.NumberFormatter
import app.util.ViewUtils.setGone
import app.util.ViewUtils.setVisible
import com.telrevo.mobile.ui.core.R
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoinRewardDialog3 : BaseBindingDialogFragment<CoinRewardDialog3Binding>(){
    /**
     * Stays 0 unless the arguments hold the key written by newInstance, and the same value is
     * later sent in the dismiss event.
     */
    private var coinNum = 0

    override fun getScreenName(): String = StringLookup.decode("", "")

    override fun getDimAmount(): Float = 0f

    override fun getWindowWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun setupViews() {
        coinNum = arguments?.getInt(StringLookup.decode("", "")) ?: 0
        // With both cancel paths off, the close button is the only way out, and it goes through
        // the animated dismissAllowingStateLoss below.
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        // Scales the coin icon from 0.8 up to 1.1 and back to 1 over 500 ms.
        val animator = ValueAnimator.ofFloat(0.8f, 1.1f, 1f)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.coinIcon.scaleX = value
            binding.coinIcon.scaleY = value
        }
        animator.duration = 500
        animator.start()

        val rotation =
            ObjectAnimator.ofFloat(binding.rotatingIcon, StringLookup.decode("", ""), 360f)
        rotation.duration = 3500 // <-- 設定旋轉速度 (單位為毫秒)
        rotation.interpolator = LinearInterpolator() // <-- 設定旋轉速度線性不變
        rotation.repeatMode = ObjectAnimator.RESTART // <-- 設定旋轉重複模式 (重頭開始)
        rotation.repeatCount = ObjectAnimator.INFINITE // <-- 設定旋轉重複次數 (無限重複)
        rotation.start() // <-- 開始旋轉動畫

        // Runs in lifecycleScope, so the delayed work is dropped if the fragment's lifecycle ends
        // first; the close button only appears after 250 ms.
        lifecycleScope.launch {
            delay(250)
            setVisible(binding.closeButton)
            val countView = binding.coinCountView
            val number: Number = coinNum
            // Animates from 0 to coinNum over 700 ms, and CoinsUpdateListener writes each value
            // into the count view using the built format string.
            val countAnimator = ValueAnimator.ofFloat(0f, number.toFloat()).setDuration(700)
            val format = StringLookup.decode("", "") +
                StringLookup.decode(if (number is Float) "" else "", "") + 'f'
            countAnimator.interpolator = AccelerateInterpolator()
            countAnimator.addUpdateListener(CoinsUpdateListener(countView, format))
            countAnimator.start()

            val userInfo = UserSession.getUserInfo()

            // The balance is the sum of the two gold fields, or null when no user info is
            // available.
            val gold = if (userInfo != null) {
                userInfo.cbGold + userInfo.taskGold
            } else {
                null
            }
            val goldText = gold.toString()
            // Divides gold by 10000 before formatting to 2 places, so 25000 gold becomes 2.5, and
            // a null balance counts as 0.
            val goldUsdText = NumberFormatter.format((gold ?: 0) / 10000.0, 2).toString()
            binding.goldText.text = getString(R.string.Bzz937zz0Bz, goldText, goldUsdText)
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The ad card is made visible only inside onAdLoaded, and a failed load leaves the layout
        // unchanged.
        Ads.getInstance().loadAd(
            1040,
            resources.getDimension(R.dimen.E0bEbb487bb).toInt(),
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(ad: AdInstance) {
                    setVisible(binding.cardView)
                    ad.show(requireActivity(), binding.cardView, DialogAdListener(this@CoinRewardDialog3))
                }

                override fun onAdFailed() {
                }
            },
            this@CoinRewardDialog3.lifecycleScope
        )

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CoinRewardDialog3Binding {
        return CoinRewardDialog3Binding.inflate(inflater, container, false)
    }

    /**
     * Hides the close button so it cannot be tapped again during the 300 ms shrink of the coin
     * icon.
     */
    override fun dismissAllowingStateLoss() {
        setGone(binding.closeButton)
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.coinIcon.scaleX = value
            binding.coinIcon.scaleY = value
        }
        animator.duration = 300
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // The base dismissal runs only when the shrink ends; onAnimationCancel does nothing,
            // so a cancelled animation leaves the dialog open.
            override fun onAnimationEnd(animation: Animator) {
                super@CoinRewardDialog3.dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        })
        animator.start()
    }

    /**
     * Posts the event after the base dismissal finishes, keyed by the event class name.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val event = CoinsRewardEvent(coinNum)
        val eventBus = EventBus.get(EventChannel::class.java)
        eventBus.post(CoinsRewardEvent::class.java.name, event, 0L)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, since another screen may have changed the status bar style in
        // the meantime.
        requireActivity().setLightStatusBar(true)
    }

    /**
     * Holds the dialog so its binding can hide the ad card when showing fails or after a bid
     * report.
     */
    private class DialogAdListener(private val dialog: CoinRewardDialog3) : AdEventListener{
        override fun onAdShown() {
        }

        override fun onAdShowError(adError: ApiError) {
            setGone(dialog.binding.cardView)
        }

        override fun onAdClicked() {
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
            AdParamValidator.validateParams("",
                "",
                uuid,
                "",
                "",
                adId,
                "",
                "",
                requestId)
            setGone(dialog.binding.cardView)
        }

    }

    companion object {
        /**
         * Stores coinNum in a new arguments Bundle, which setupViews reads back when the views are
         * built.
         */
        fun newInstance(coinNum: Int): CoinRewardDialog3 {
            return CoinRewardDialog3().apply {
                arguments = Bundle().apply {
                    putInt(StringLookup.decode("", ""), coinNum)
                }
            }
        }
    }
}

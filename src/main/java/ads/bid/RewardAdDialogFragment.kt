/*
 * Shows a full-screen, non-cancelable reward dialog that animates a cash amount and offers a claim
 * button that either dismisses the dialog or loads and shows a rewarded ad. setupViews reads the
 * arguments, starts the animations and sounds, and arms a countdown that clicks the button on its
 * own. It also subscribes to TaskSlot events and loads a banner. The shared rewardClaimed flag
 * decides what a click does. When a matching task event arrives, the flag is set, the amount
 * animates up and a second countdown clicks the button again, which this time dismisses the
 * dialog.
 */
package ads.bid

import ads.core.AdEventListener
import ads.core.AdFlyweight
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.EventReporter
import app.ads.banner.CoinsUpdateListener
import app.task.reward.TaskSlot
import app.text.StringDecoder
import app.ui.shake.AnimationFactory
import app.util.AdEvent
import app.util.CountdownTimer
import app.util.setGone
import com.telrevo.mobile.ui.core.R
import app.config.AppConfig
import common.PopupDialog
import app.toast.showToast
import databinding.DialogRewardAdBinding
import eventbus.EventBus
import eventbus.EventChannel
import app.report.ErrorReporter
import app.sound.SoundPlayer
import records.AdRecord

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class RewardAdDialogFragment : BaseBindingFragment<DialogRewardAdBinding>(), AdLoadCallback,
    AdEventListener, PopupDialog {

    /**
     * When true, a click on the claim button dismisses the dialog; when false, the click loads a
     * rewarded ad. It starts from the arguments and is set to true by the task event.
     */
    private var rewardClaimed = false

    /**
     * Holds the elapsedRealtime of the last click that started an ad load, so onAdLoaded can hold
     * the ad back until two seconds after that click.
     */
    private var lastAdTime = 0L

    override fun onAdShow() {
        EventReporter.instance.logShow(StringDecoder.decode("", ""))
    }

    /**
     * Routes both show callbacks into onAdShow, so either callback logs the show event.
     */
    override fun onAdShown() = onAdShow()


    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun getWindowWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override val backgroundAlpha: Float
        get() = 0f

    override fun setupViews() {
        // A missing arguments bundle or a missing key gives false and 0, so the dialog then
        // behaves as unclaimed with zero cash.
        rewardClaimed = arguments?.getBoolean(StringDecoder.decode("", ""), false) ?: false
        val rewardCash = arguments?.getInt(StringDecoder.decode("", ""), 0) ?: 0

        // With both touch-outside and back cancel disabled, the dialog closes only through the
        // claim button path.
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        val shakeAnim = AnimationFactory.shake(binding.btnClaim)

        val shineAnim = AnimationFactory.shine(binding.ivShineFront, binding.ivShineBack)

        shakeAnim.start()
        shineAnim.start()

        if (rewardClaimed) {
            lifecycleScope.launchWhenResumed {
                binding.ivVideoTag.setGone()
                binding.btnClaim.setImageResource(R.drawable.btn_collect)
                SoundPlayer.instance.play(R.raw.sound_coins)
                delay(1600)
                SoundPlayer.instance.play(R.raw.sound_cheer)
            }
        } else {
            // Only an amount of exactly 8888 gets the big-reward sound and button image; every
            // other unclaimed amount gets the normal ones.
            if (rewardCash == 8888) {
                SoundPlayer.instance.play(R.raw.sound_big_reward)
                binding.btnClaim.setImageResource(R.drawable.btn_watch_video_big)
            } else {
                SoundPlayer.instance.play(R.raw.sound_reward)
                binding.btnClaim.setImageResource(R.drawable.btn_watch_video)
            }
        }

        val coinsView = binding.tvCoins

        // The amount is stored in hundredths, so a rewardCash of 250 counts the view from 0 to 2.5
        // over 1500 ms.
        val animator = ValueAnimator.ofFloat(0f, rewardCash / 100f).setDuration(1500)
        val format = StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
        animator.setInterpolator(AccelerateInterpolator())
        val listener = CoinsUpdateListener(coinsView, format)
        animator.addUpdateListener(listener)
        animator.start()

        // 领取按钮
        binding.btnClaim.setOnClickListener { onCloseButtonClicked(it) }

        // When the countdown of 3 finishes, it clicks the button for the user, so an unclaimed
        // dialog starts an ad load without any tap.
        CountdownTimer.instance.start(3, lifecycleScope, {}, onFinish = {
            binding.btnClaim.performClick()
        })


        AdSlotManager.getInstance().refreshAd(2001)
        AdSlotManager.getInstance().refreshAd(1020)

        // 订阅bus事件
        EventBus.obtain(EventChannel::class.java)
            .observeEvent(this, TaskSlot::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { taskCompletedMessage: TaskSlot ->
                if (taskCompletedMessage.position == StringDecoder.decode("", "")) {
                    // After a 700 ms pause, marks the reward as claimed before the button is
                    // re-enabled, so the next click dismisses instead of loading another ad.
                    lifecycleScope.launchWhenResumed {
                        delay(700)
                        rewardClaimed = true

                        notifyHostClose()

                        val coinsView = binding.tvCoins

                        // Continues counting from the first value. For example, a rewardCash of
                        // 250 with a task reward of 100 animates from 2.5 to 3.5.
                        val animator = ValueAnimator.ofFloat(rewardCash / 100f, (rewardCash + taskCompletedMessage.reward) / 100f).setDuration(1200)
                        val format = StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
                        animator.setInterpolator(AccelerateInterpolator())
                        val listener = CoinsUpdateListener(coinsView, format)
                        animator.addUpdateListener(listener)
                        animator.start()

                        binding.ivVideoTag.setGone()
                        binding.btnClaim.setImageResource(R.drawable.btn_collect)
                        // Re-enables the button that onCloseButtonClicked disabled when it started
                        // the ad load.
                        binding.btnClaim.isClickable = true
                        SoundPlayer.instance.play(R.raw.sound_coins)
                        delay(1600)
                        SoundPlayer.instance.play(R.raw.sound_cheer)

                        // This countdown clicks the now-claimed button, which closes the dialog.
                        CountdownTimer.instance.start(3, lifecycleScope, {}, onFinish = {
                            binding.btnClaim.performClick()
                        })
                    }
                }
            }

        // Loads a banner sized to the banner_ad_width dimension into bannerContainer. A failed
        // load is ignored and leaves the container empty.
        AdSlotManager.getInstance().loadAd(1041, resources.getDimension(R.dimen.banner_ad_width).toInt(), 0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    adFlyweight.show(requireActivity(), binding.bannerContainer, null)
                }

                override fun onAdLoadFailed() {
                }
            }, lifecycleScope)
    }

    override fun initViews() {
        lifecycleScope.launchWhenResumed {
            showHint(StringDecoder.decode("", ""))
            AppConfig.getContext().showToast(StringDecoder.decode("", ""))
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRewardAdBinding {
        return DialogRewardAdBinding.inflate(inflater, container, false)
    }

    /**
     * Stores an AdRecord built from the bid parameters under a decoded key. It then re-runs
     * initViews, which shows the hint and a toast once the fragment is resumed.
     */
    override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdParamValidator.validateParams("", "", uuid,
                "", "", adId, "", "", requestId)
        EventReporter.instance.logReward(StringDecoder.decode("", ""))
        val adData = AdRecord(uuid = uuid, slotId = slotId, platformId = platformId, bidId = adId, bidPrice = price, signTime = adActivityTime)
        AppConfig.getStore().put(StringDecoder.decode("", ""), adData)
        initViews()
    }

    private fun onCloseButtonClicked(it: View) {
        // Disabling the button blocks repeated taps while an ad is loading. onAdShowError,
        // onAdLoadFailed or the task event turns it back on.
        it.isClickable = false
        // 检查奖励是否已经领取
        if (rewardClaimed) {
            EventReporter.instance.logClick(StringDecoder.decode("", ""))
            dismissAllowingStateLoss()
        } else {
            EventReporter.instance.logClick(StringDecoder.decode("", ""))
            SoundPlayer.instance.play(R.raw.sound_click)

            notifyHostAction()

            lastAdTime = SystemClock.elapsedRealtime()
            AdSlotManager.getInstance().loadAd(2001, callback = this@RewardAdDialogFragment, scope = lifecycleScope)
        }
    }

    /**
     * Waits until the fragment is resumed before showing the ad, then pads the wait to two seconds
     * after the click. For example, a load that finishes 500 ms after the click waits another 1500
     * ms.
     */
    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        lifecycleScope.launchWhenResumed {
            // 距离点击至少间隔2秒再展示广告
            val t = SystemClock.elapsedRealtime()
            if (t - lastAdTime < 2000) {
                delay(2000 - (t - lastAdTime))
            }
            notifyHostAffirm()
            // Passes this fragment as the listener, so the ad's show, click and error callbacks
            // come back here.
            adFlyweight.show(requireActivity(), binding.contentLayout, this@RewardAdDialogFragment)
        }
    }

    override fun onAdError(code: Int, message: String) {
    }

    override fun onAdShowError(adError: ApiError) {
        // Lets the user retry after the ad fails to show.
        binding.btnClaim.isClickable = true
    }

    override fun onRewardCoinsEarned(rewardCoinNumber: Long) {
    }

    override fun onAdClicked() {
        // Marks the dialog as initialized, logs the ad click and notifies the host.
        markInitialized()
        EventReporter.instance.logAction(StringDecoder.decode("", ""))
        notifyHostAffirm()
    }

    override fun onAdLoadFailed() {
        // Re-enables the button so the user can retry, notifies the host and reports the failure.
        binding.btnClaim.isClickable = true
        notifyHostAffirm()
        ErrorReporter.report("", "", AdEvent.instance)
    }
}

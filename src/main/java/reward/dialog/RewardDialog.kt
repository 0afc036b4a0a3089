/*
 * Drives a task dialog that shows progress toward five ad watches and keeps its countdown in step
 * with window focus. setupViews starts two coroutines on the dialog's lifecycle scope. One fills
 * the progress bar, label and bonus text once, and the other polls window focus, pausing or
 * resuming countdownTimer when focus changes and storing the result in windowFocused.
 * AdLoadListener shows a loaded ad in the dialog's root view and pays the slot's coin reward when
 * a bid report arrives. The companion gives the nested classes access to the dialog's binding and
 * to rewardCoins.
 */
package reward.dialog

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.banner.ColorSpan
import app.task.reward.TaskSlot
import app.text.StringDecoder
import app.wallet.ProgressTracker
import com.telrevo.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.Logger

internal class RewardDialog : TaskProgressDialog() {
    // The watch-progress form of the task dialog: it also pauses its countdown while the window is covered.
    var windowFocused = true

    /**
     * FocusPollTask calls this only when the focus state flips, so pauses and resumes alternate.
     */
    fun setFocused(focused: Boolean) = if (focused) countdownTimer.resume() else countdownTimer.pause()

    override fun setupViews() {
        super.setupViews()
        // Both tasks run in lifecycleScope and are cancelled with the dialog's lifecycle; the
        // focus loop has no other exit.
        lifecycleScope.launch { ProgressUpdateTask(this@RewardDialog).run() }
        lifecycleScope.launch { FocusPollTask(this@RewardDialog).run() }
    }

    companion object {
        fun peekBinding(dialog: RewardDialog) = dialog.peekBinding()
        fun notifyCoinReward(dialog: RewardDialog, reward: Int) = dialog.rewardCoins(reward)
    }

    class ProgressUpdateTask(private val dialog: RewardDialog) {

        suspend fun run() {
            delay(100)

            val watchCount = ProgressTracker.getWatchCount()
            // 设置进度条百分比
            RewardDialog.peekBinding(dialog).progressBar.progress = watchCount * 100 / 5
            RewardDialog.peekBinding(dialog).progressText.text = dialog.getString(R.string.watch_progress, watchCount, 5)
            // Once five watches are reached, a fixed message replaces the remaining-count text.
            if (watchCount >= 5) {
                RewardDialog.peekBinding(dialog).bonusText.text = StringDecoder.decode("", "")
            } else {
                // With 3 watches, the remaining count passed to the string is 5 - 3 = 2.
                val string = SpannableString(dialog.getString(R.string.watch_remaining, 0.coerceAtLeast(5 - watchCount)))
                val color = Color.parseColor(StringDecoder.decode("", ""))
                // The first span runs from index 2 to where a marker string starts, and the second
                // runs from 3 characters past that marker to the end, so the two colours cover
                // separate parts of the text.
                string.setSpan(ColoredLinkSpan(color), 2,
                    string.indexOf(StringDecoder.decode("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val secondColor =  Color.parseColor(StringDecoder.decode("", ""))
                string.setSpan(SecondColoredLinkSpan(secondColor), string.indexOf(StringDecoder.decode("", "")) + 3, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                RewardDialog.peekBinding(dialog).bonusText.text = string
            }
        }

        /**
         * onClick is empty, so these spans only add colour and do nothing when tapped.
         */
        class ColoredLinkSpan(color: Int) : ColorSpan(color) {
            override fun onClick(widget: View) { }
        }

        class SecondColoredLinkSpan(color: Int) : ColorSpan(color) {
            override fun onClick(widget: View) { }
        }
    }

    class FocusPollTask(private val dialog: RewardDialog) {

        suspend fun run() {
            delay(333)

            // 每333毫秒检查一次窗口焦点是否变化
            while (true) {
                // Focus is read from the binding's root view on each pass, every 333 ms.
                val hasWindowFocus = RewardDialog.peekBinding(dialog).root.hasWindowFocus()
                Logger.log(StringDecoder.decode("", "") + hasWindowFocus + StringDecoder.decode("", "") + dialog.windowFocused)
                // Acting only on a change avoids calling setFocused on every poll while the state
                // holds.
                if (dialog.windowFocused != hasWindowFocus) {
                    if (hasWindowFocus) {
                        dialog.setFocused(true)
                    } else {
                        dialog.setFocused(false)
                    }
                    dialog.windowFocused = hasWindowFocus
                }
                delay(333)
            }
        }
    }

    class LinkSpan(color: Int) : ColorSpan(color) {
        override fun onClick(widget: View) { }
    }

    /**
     * Keeps the slot whose reward is paid once the shown ad reports a bid.
     */
    class AdLoadListener(private val dialog: RewardDialog,private val taskCompletedMessage: TaskSlot) : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdInstance) {
            // launchWhenResumed holds the show until the dialog is resumed, and activity?.let
            // skips it when the dialog has no activity.
            dialog.lifecycleScope.launchWhenResumed {
                dialog.activity?.let {
                    adFlyweight.show(
                        it, RewardDialog.peekBinding(dialog).root, object :
                            AdEventListener {
                            override fun onAdShown() {
                            }

                            override fun onAdShowError(adError: ApiError) {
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
                                // The bid's uuid, adId and requestId go to the validator, and the
                                // coins are credited after it returns, once per bid report.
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

                                RewardDialog.notifyCoinReward(dialog,taskCompletedMessage.reward)
                            }
                        }
                    )
                }
            }
        }
        /**
         * A failed load does nothing, so no ad is shown and no coins are granted.
         */
        override fun onAdLoadFailed() {
        }
    }

    /**
     * Restarting both animators when one ends makes the pair repeat for as long as this listener
     * stays attached.
     */
    class ChainedAnimatorListener(
        val animator: Animator,
        val animatorSet: AnimatorSet
    ) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // 动画结束后再次启动animator和animatorSet
            animator.start()
            animatorSet.start()
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

    }
}

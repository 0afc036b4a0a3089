/*
 * Shows a full-screen popup that can't be cancelled, plays a chained entry animation, and on the
 * confirm tap closes itself and either schedules calendar reminders or asks for calendar
 * permission. newInstance puts cashNum into the arguments bundle, and setupViews reads it back.
 * setupViews builds five one-shot animators and one endless one, and each is started from the end
 * listener of the one before. So cashIcon fades in, then bounceView shrinks and fades in, then
 * pulseView pulses, and after a pause confirmButton appears and keeps pulsing.
 */
package app.wallet

import ads.loader.AdSlotManager
import analytics.EventReporter
import app.adapter.BaseBindingDialogFragment
import app.cancel.UserSession
import app.util.ViewUtils.setVisible as showView
import app.calendar.CalendarReminder
import databinding.CashPopupBinding
import app.ui.SystemBars
import app.text.StringDecoder
import app.time.Clocks
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.telrevo.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CashPopupDialog : BaseBindingDialogFragment<CashPopupBinding>() {

    override fun getScreenName(): String = StringDecoder.decode("", "")
    /**
     * The window fills the screen in both directions and uses a dim amount of 0.9.
     */
    override fun getDimAmount(): Float = 0.9f
    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Filled in setupViews from the arguments, and falls back to the decoded default when there
     * are no arguments or the stored value is null.
     */
    var cashNum: String = StringDecoder.decode("", "")

    override fun setupViews() {
        AdSlotManager.getInstanceLazy().preload(2_000)
        // newInstance may store a null cashNum; getString then returns null and the elvis operator
        // supplies the default.
        cashNum = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        // With both routes turned off, neither an outside touch nor back closes the dialog;
        // onConfirmClick dismisses it.
        setCancelableOnTouchOutside(false)
        setCancelable(false)

        // When UserSession has no user info, the text is set to null and the TextView shows
        // nothing.
        getBinding().nicknameText.text = UserSession.getUserInfo()?.nickname
        getBinding().hintText.text = getString(R.string.A712d8dddAd)
        getBinding().phoneText.text = Clocks.Clock.displayText()

        //缩放动画参数、重复模式，次数，动画时长
        val animator = ValueAnimator.ofFloat(1f, 0.9f).apply {
            // This endless loop runs last in the chain: confirmButton scales from 1 to 0.9 and
            // back, 350 ms each way. Only btnAlphaAnim's end listener starts it.
            addUpdateListener { applyScale(it) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350L
        }

        //透明度动画参数、时长
        val btnAlphaAnim = ValueAnimator.ofFloat(0.5f, 1f).apply {
            // This animator brings confirmButton from half opacity to full in 60 ms, right after
            // the button is made visible.
            addUpdateListener { applyAlpha(it) }
            duration = 60L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Each animator is declared before the one whose listener starts it, because a
                    // local val can't be referenced before its declaration. That is why the
                    // declarations run in the reverse of play order.
                    animator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        //脉冲缩放动画参数、值、插值器(匀速直线运动插值器)、时长
        val pulseAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            // The keyframes 1, 0.8 and 1 make pulseView dip and come back within 240 ms, about 120
            // ms each way with the linear interpolator.
            addUpdateListener { applyPulseScale(it) }
            interpolator = LinearInterpolator()
            duration = 240
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The pause runs in lifecycleScope, so it is cancelled if the fragment's
                    // lifecycle is destroyed before the 300 ms are up, and the button is then
                    // never shown.
                    lifecycleScope.launch {
                        delay(300L)
                        showView(getBinding().confirmButton)
                        btnAlphaAnim.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        //弹跳缩放动画参数、值、插值器(匀速直线运动插值器)、时长
        val bounceAnimator = ValueAnimator.ofFloat(3f, 1f).apply {
            // bounceView starts three times its size and shrinks to 1 in 240 ms, while
            // fadeAnimator fades it in over the same span.
            addUpdateListener { applyBounceScale(it) }
            interpolator = LinearInterpolator()
            duration = 240
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    pulseAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }


        //透明度动画参数、值、插值器(匀速直线运动插值器)、时长
        val fadeAnimator = ValueAnimator.ofFloat(0.1f, 1f).apply {
            addUpdateListener { applyBounceAlpha(it) }
            interpolator = LinearInterpolator()
            duration = 240
        }


        //透明度动画参数、开始值，结束值、插值器(匀速直线运动插值器)、时长、监听器
        ValueAnimator.ofFloat(0f, 1f).apply {
            // This first step fades in cashIcon over 210 ms. Timeline: the bounce starts at 210
            // ms, the pulse at 450 ms, the button appears at 990 ms, and the endless loop starts
            // at 1050 ms.
            addUpdateListener { applyButtonAlpha(it) }
            interpolator = LinearInterpolator()
            duration = 210
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    bounceAnimator.start()
                    fadeAnimator.start()
                    // bounceView is made visible only at this point, when its scale and fade
                    // animators start.
                    showView(getBinding().bounceView)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            //开始动画
            start()
        }
        // Only the last two animators, including the endless one, are handed to
        // cancelOnDestroyView.
        cancelOnDestroyView(btnAlphaAnim, animator)

        //确认按钮-点击事件监听
        getBinding().confirmButton.setOnClickListener { onConfirmClick() }
    }

    private fun applyScale(animator: ValueAnimator) {
        //缩放动画当前的动画过渡类型(动画的浮点数最终值)
        val scale = animator.animatedValue as Float
        //设置X轴及Y轴缩放
        getBinding().confirmButton.scaleX = scale
        getBinding().confirmButton.scaleY = scale
    }

    private fun applyAlpha(animator: ValueAnimator) {
        val alpha = animator.animatedValue as Float
        getBinding().confirmButton.alpha = alpha
    }

    private fun applyPulseScale(animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        getBinding().pulseView.scaleX = scale
        getBinding().pulseView.scaleY = scale
    }

    private fun applyBounceScale(animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        getBinding().bounceView.scaleX = scale
        getBinding().bounceView.scaleY = scale
    }

    private fun applyBounceAlpha(animator: ValueAnimator) {
        val alpha = animator.animatedValue as Float
        getBinding().bounceView.alpha = alpha
    }

    private fun applyButtonAlpha(animator: ValueAnimator) {
        val alpha = animator.animatedValue as Float
        getBinding().cashIcon.alpha = alpha
    }

    /**
     * The dialog is dismissed before the permission branch runs, so the popup closes on every tap
     * whichever path follows.
     */
    private fun onConfirmClick() {
        dismissAllowingStateLoss()
        //检查日历权限
        if (CalendarReminder.hasPermissions(activity)) {
            // GlobalScope isn't tied to this dialog, so scheduling on the IO dispatcher keeps
            // running after the dismissal.
            GlobalScope.launch(Dispatchers.IO) {
                //安排提醒
                CalendarReminder.scheduleReminders(activity, true)
            }
        } else {
            //请求日历权限
            CalendarReminder.requestPermissions(activity)
            //上报事件
            EventReporter.reportClick(StringDecoder.decode("", ""))
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CashPopupBinding {
        // attachToParent is false, so the binding's root isn't added to container here.
        return CashPopupBinding.inflate(inflater, container, false)
    }

    companion object {
        fun newInstance(cashNum: String?): CashPopupDialog {
            return CashPopupDialog().apply {
                arguments = Bundle().apply {
                    // The key comes from the same decode call that setupViews reads with.
                    putString(StringDecoder.decode("", "")
                        , cashNum)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the system bars are refreshed each time the dialog comes back
        // to the foreground.
        SystemBars.refresh(requireActivity(), true)
    }
}

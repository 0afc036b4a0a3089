/*
 * Shows a full-screen, non-focusable prompt with a logo, picture, title and description at the top
 * of an activity's window, then closes it after five seconds. The companion keeps at most one live
 * instance: showPrompt and showForCurrentActivity each dismiss the previous one, build a new one
 * and fill its views. showForCurrentActivity also shows it, while after showPrompt the caller must
 * call showCurrent. A main-looper Handler carries the delayed attach retry and the auto-dismiss,
 * and dismiss cancels both and clears the shared instance.
 */
package app.wallet

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.adapter.PopupHelper
import com.telrevo.mobile.ui.core.R

/**
 * 提示弹窗
 */
class PromptPopup(context: Context) {

    /**
     * Nullable wrapper around the popup window; the companion checks it before filling the views.
     */
    private var popup: PopupHelper? = null
    /**
     * Bound to the main looper so the retry and the auto-dismiss run on the UI thread; dismiss
     * removes every message it holds.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var rootView: View
    private lateinit var logoView: ImageView
    private lateinit var picView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descView: TextView

    init {
        // 创建全屏 popup
        popup = PopupHelper(
            context,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            R.layout.b3ttt580tbt
        ).apply {
            // The popup does not take focus away from the activity underneath.
            popupWindow?.isFocusable = false
            popupWindow?.isOutsideTouchable = false
            popupWindow?.animationStyle = R.style.A187wAww0ww
        }

        // requireViewById throws if an id is missing from the inflated layout, so a layout
        // mismatch fails at construction.
        rootView = popup!!.contentView.requireViewById(R.id.HHm4mmm422m)
        logoView = popup!!.contentView.requireViewById(R.id.DoDoo3408oo)
        picView = popup!!.contentView.requireViewById(R.id.EEii495ii1i)
        titleView = popup!!.contentView.requireViewById(R.id.Kppp456Kpp3)
        descView = popup!!.contentView.requireViewById(R.id.Ixx528xx0Ix)
    }

    /**
     * The listener goes on the root view, so a tap anywhere on the popup reaches it; null removes
     * it.
     */
    fun setClickListener(listener: View.OnClickListener?) {
        rootView.setOnClickListener(listener)
    }

    /**
     * A zero id leaves whatever image the layout already provides.
     */
    fun setLogo(resId: Int) {
        if (resId != 0) {
            logoView.setImageResource(resId)
        }
    }

    /**
     * Zero hides the picture view entirely.
     */
    fun setPicture(resId: Int) {
        if (resId == 0) {
            picView.visibility = View.GONE
        } else {
            picView.setImageResource(resId)
        }
    }

    /**
     * getString throws for an id that is not a string resource, including zero.
     */
    fun setTitle(resId: Int) {
        titleView.text = rootView.context.getString(resId)
    }

    fun setDescription(resId: Int) {
        descView.text = rootView.context.getString(resId)
    }

    /**
     * 显示在activity顶部（通过 activity.getWindow().getDecorView() 获取）
     */
    fun show(activity: Activity) {
        // A decor view without a window token is not attached yet, and showing a popup on it would
        // fail.
        val decorView = activity.window.decorView
        if (decorView.windowToken != null) {
            // 直接在顶部显示
            popup?.showAtTop(decorView, 0, 0)
        } else {
            // 稍后再试
            handler.postDelayed({
                // Retries once after 200 ms; if the view is still detached or the activity is
                // finishing, nothing is shown.
                showAtIfAttached(decorView, activity)
            }, 200)
        }

        // Scheduled on both paths, so the popup closes 5000 ms after show even when the retry
        // displays it later.
        handler.postDelayed({ dismiss() }, defaultShowTime)
    }

    fun showAt(parentView: View, activity: Activity) {
        if (parentView.windowToken != null && !activity.isFinishing) {
            // 直接在顶部显示
            popup?.showAtTop(parentView, 0, 0)
        }
    }

    /**
     * Guards the delayed retry, since the activity may finish during the 200 ms wait.
     */
    fun showAtIfAttached(parentView: View, activity: Activity) {
        if (parentView.windowToken != null && !activity.isFinishing) {
            // 直接在顶部显示
            popup?.showAtTop(parentView, 0, 0)
        }
    }

    fun dismiss() {
        popup?.dismiss()
        // Also cancels a pending retry, so a dismissed popup cannot reappear.
        handler.removeCallbacksAndMessages(null)
        // Clears the shared instance, so showCurrent does nothing until a new prompt is built.
        instance = null
    }

    companion object {
        private var instance: PromptPopup? = null
        private const val defaultShowTime = 5000L

        fun clearInstance() {
            instance = null
        }

        fun showPrompt(activity: Activity, logo: Int, picture: Int, title: Int, desc: Int, listener: View.OnClickListener?) {
            if (activity.isFinishing) return

            // Replaces any earlier prompt instead of stacking popups.
            instance?.dismiss()

            instance = PromptPopup(activity)

            if (instance?.popup == null) {
                instance?.dismiss()
                return
            }

            instance?.setClickListener(listener)
            instance?.setLogo(logo)
            instance?.setPicture(picture)
            instance?.setTitle(title)
            instance?.setDescription(desc)
        }

        /**
         * Shows the prompt built by the last showPrompt; does nothing if none exists or it was
         * dismissed.
         */
        fun showCurrent(activity: Activity) {
            instance?.show(activity)
        }

        /**
         * 使用当前追踪的activity显示弹窗
         */
        fun showForCurrentActivity(logo: Int, picture: Int, title: Int, desc: Int, listener: View.OnClickListener?) {
            // The activity comes from the tracker's holder; a null or finishing activity means no
            // prompt.
            val activityHolder = ads.core.ActivityLifecycleTracker.ActivityHolder.get()
            val activity = activityHolder.currentActivity
            if (activity == null || activity.isFinishing) return

            instance?.dismiss()

            instance = PromptPopup(activity)

            if (instance?.popup == null) {
                instance?.dismiss()
                return
            }

            instance?.setClickListener(listener)
            instance?.setLogo(logo)
            instance?.setPicture(picture)
            instance?.setTitle(title)
            instance?.setDescription(desc)

            // 使用 activity.getWindow().getDecorView() 显示
            instance?.show(activity)
        }
    }
}

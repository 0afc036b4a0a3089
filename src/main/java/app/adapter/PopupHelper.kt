/*
 * Wraps a focusable, outside-touchable PopupWindow inflated from a layout id, so a tap outside
 * closes it. dimBackground lowers the host activity window's alpha to 0.4. Every dismissal,
 * whether by dismiss() or an outside touch, calls onDismiss, which sets it back to 1.0. Each show
 * method acts only when not already showing, and the drop-down variants first shrink a
 * MATCH_PARENT height to the space below the anchor.
 */
package app.adapter

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import java.lang.ref.WeakReference

class PopupHelper(context: Context, width: Int, height: Int, layoutId: Int) : ValueAnimator.AnimatorUpdateListener, PopupWindow.OnDismissListener {
    /**
     * Held weakly so the helper does not keep the activity alive; once collected, dimming and
     * restoring do nothing.
     */
    private var contextRef: WeakReference<Context>? = WeakReference(context)
    private val context: Context?
        get() = contextRef?.get()
    val contentView: View
    val popupWindow: PopupWindow

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null root, so the size comes from the width and height arguments.
        contentView = inflater.inflate(layoutId, null)
        popupWindow = PopupWindow(contentView, width, height).apply {
            isFocusable = true
            isOutsideTouchable = true
            setOnDismissListener(this@PopupHelper)
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {}
    fun dismiss() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    override fun onDismiss() {
        try {
            val activity = context
            if (activity is Activity) {
                // Attributes are edited on a copy and must be assigned back to the window to take
                // effect.
                val params: WindowManager.LayoutParams = activity.window.attributes
                params.alpha = 1.0f
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity.window.attributes = params
            }
        } catch (e: Exception) {}
    }

    fun adjustHeightBelow(view: View) {
        // Only for MATCH_PARENT: on a 2000 px screen with the anchor bottom at 300, the height
        // becomes 1700.
        if (popupWindow.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            val rect = Rect().also { view.getGlobalVisibleRect(it) }
            val screenHeight = view.resources.displayMetrics.heightPixels
            popupWindow.height = screenHeight - rect.bottom
        }
    }

    fun dimBackground() {
        try {
            val activity = context
            if (activity is Activity) {
                val params: WindowManager.LayoutParams = activity.window.attributes
                params.alpha = 0.4f
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity.window.attributes = params
            }
        } catch (e: Exception) {}
    }

    fun showAtCenter(parent: View, width: Int, height: Int) {
        if (!popupWindow.isShowing) {
            popupWindow.setBackgroundDrawable(null)
            // width and height are passed as the x and y offsets from the centre.
            popupWindow.showAtLocation(parent, Gravity.CENTER, width, height)
        }
    }

    fun showAtTop(parent: View, width: Int, height: Int) {
        if (!popupWindow.isShowing) {
            popupWindow.setBackgroundDrawable(null)
            popupWindow.showAtLocation(parent, Gravity.TOP or Gravity.CENTER_HORIZONTAL, width, height)
        }
    }

    fun showAsDropDown(parent: View) {
        if (!popupWindow.isShowing) {
            // Resized before showing so the popup opens at the reduced height.
            adjustHeightBelow(parent)
            popupWindow.showAsDropDown(parent)
        }
    }

    fun showAsDropDownWithOffset(parent: View, width: Int, height: Int) {
        if (!popupWindow.isShowing) {
            adjustHeightBelow(parent)
            // width and height act as the x and y offsets from the anchor.
            popupWindow.showAsDropDown(parent, width, height)
        }
    }
}

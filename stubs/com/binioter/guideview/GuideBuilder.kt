// Stand-in for the GuideView library (com.binioter.guideview, not served): a small working replacement that
// dims the screen, shows each component's view below (ANCHOR_BOTTOM) or over (ANCHOR_OVER) the target view
// and closes on a tap.
package com.binioter.guideview

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class GuideBuilder {
    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    private var target: View? = null
    private var alpha = 150
    private val components = mutableListOf<Component>()
    private var listener: OnVisibilityChangedListener? = null

    fun setTargetView(view: View) = apply { target = view }
    fun setAlpha(alpha: Int) = apply { this.alpha = alpha }
    /**
     * Corner and padding are ignored: this stub cuts no clear hole around the target, so the dim
     * layer covers it, unlike GuideView.
     */
    fun setHighTargetCorner(corner: Int) = this
    fun setHighTargetPadding(padding: Int) = this
    fun addComponent(component: Component) = apply { components += component }
    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener) = apply { this.listener = listener }
    fun createGuide() = Guide(target, alpha, components.toList(), listener)
}

class Guide(
    private val target: View?,
    private val alpha: Int,
    private val components: List<Component>,
    private val listener: GuideBuilder.OnVisibilityChangedListener?,
) {
    private var overlay: FrameLayout? = null

    fun show(activity: Activity) {
        val decor = activity.window.decorView as ViewGroup
        val rect = Rect().also { target?.getGlobalVisibleRect(it) }
        val layer = FrameLayout(activity).apply {
            setBackgroundColor(Color.argb(this@Guide.alpha, 0, 0, 0))
            setOnClickListener { dismiss() }
        }
        // Fit position is ignored here; each view is placed at the target's left edge plus its x
        // offset.
        components.forEach { c ->
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START)
            params.leftMargin = rect.left + c.getXOffset()
            params.topMargin = (if (c.getAnchor() == Component.ANCHOR_BOTTOM) rect.bottom else rect.top) + c.getYOffset()
            layer.addView(c.getView(activity.layoutInflater), params)
        }
        decor.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
        listener?.onShown()
    }

    fun dismiss() {
        val layer = overlay ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
        overlay = null
        listener?.onDismiss()
    }
}

/*
 * Shows loading feedback in a button by using a loading drawable as its background. Touch, enable
 * and visibility changes are mirrored into the drawable's state. Disabling or hiding the button
 * stops the animation.
 */
package app.ads.banner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatButton

/**
 * [AppCompatButton]使用[LoadingDrawable]作为按钮的背景，实现点击按钮的加载效果。
 */
class LoadingButton : AppCompatButton {

    var loadingDrawable: LoadingDrawable = LoadingDrawable()

    constructor(context: Context) : super(context){setupDrawable()}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){setupDrawable()}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){setupDrawable()}

    /**
     * 绑定背景drawable并设置文字样式
     * 状态值：1 正常，2 按下，3 禁用
     */
    fun setupDrawable() {
        background = loadingDrawable
        loadingDrawable.setButtonState(if (isEnabled) 1 else 3)
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    /**
     * [#startAnimation]开始动画
     */
    fun startAnimation() = loadingDrawable.start()

    /**
     * [#stopAnimation]停止动画
     */
    fun stopAnimation() = loadingDrawable.stop()

    /**
     * On an enabled button, ACTION_UP restores state 1, and every other action, including a null
     * event, sets state 2. A disabled button leaves the state unchanged.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEnabled)
            if (event!=null && event.action== MotionEvent.ACTION_UP)
                loadingDrawable.setButtonState(1)
            else
                loadingDrawable.setButtonState(2)
        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The declared type is non-null, but an override running during superclass construction
        // would see the field before its initializer. The early return covers that case.
        loadingDrawable?:return
        if (enabled) loadingDrawable.setButtonState(1)
        else {
            loadingDrawable.setButtonState(3)
            loadingDrawable.stop()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        loadingDrawable?:return
        // Only stops the animation when it is running and the button becomes invisible or gone.
        if (loadingDrawable.isRunning && (visibility== View.INVISIBLE || visibility==View.GONE)) loadingDrawable.stop()
    }

}

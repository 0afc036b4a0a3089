/*
 * Collects view helpers. ViewUtils lets plain calls reach the View extensions, and the file adds a
 * fade-in, a visibility Flow, and text-style clearing.
 */
package app.util

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The visibility helpers of ViewExtensionsKt.kt in the plain-call form some files use. */
object ViewUtils {
    fun setVisible(view: View?) = view.setVisible()

    fun setGone(view: View?) = view.setGone()

    fun setInvisible(view: View?) = view.setInvisible()

    fun fadeIn(view: View) = view.fadeIn()
}

// 淡入显示
fun View.fadeIn() {
    // Alpha goes to 0 before the view is shown, so it never flashes at full opacity before fading
    // over 300 ms.
    alpha = 0f
    setVisible()
    animate().alpha(1f).setDuration(300).start()
}

// 可见性变化的Flow
fun View.visibilityChanges(): Flow<Int> = callbackFlow {
    // The current visibility is sent first. After that, a value is sent only when a global layout
    // pass finds it changed.
    var last = visibility
    trySend(last)
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        if (visibility != last) {
            last = visibility
            trySend(last)
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    // Removing the listener when the collector stops keeps the view tree from holding it.
    awaitClose { viewTreeObserver.removeOnGlobalLayoutListener(listener) }
}

// 清除文字的粗体、删除线和下划线
fun clearStyle(view: TextView) {
    view.setTypeface(null, Typeface.NORMAL)
    // A null typeface with NORMAL swaps any custom font for the default. The mask clears only the
    // strike and underline bits and keeps flags such as anti-aliasing.
    view.paintFlags = view.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG or Paint.UNDERLINE_TEXT_FLAG).inv()
}

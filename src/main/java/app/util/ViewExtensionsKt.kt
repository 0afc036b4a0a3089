package app.util

import app.adapter.SpaceItemDecoration
import app.text.StringLookup
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.TouchDelegate
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Method
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * 获取指定length长度的dp值
 */
val Int.dpToPx: Int
    /**
     * Rounds half up by adding 0.5 before truncating; with density 2.75, 10 becomes 27.5 + 0.5 =
     * 28.0, so 28. Density comes from the system resources, not from any Context.
     */
    inline get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Float.dpToPxFloat: Float
    /**
     * Adds the same 0.5 offset but keeps the fraction; with density 2.75, 10f gives 28.0f.
     */
    inline get() = (this * Resources.getSystem().displayMetrics.density + 0.5f)

/**
 * Adds 0.5 without truncating; with scaledDensity 2, 10f gives 5.5f.
 */
fun Float.pxToSpFloat(context: Context): Float = (this / context.resources.displayMetrics.scaledDensity + 0.5f)

fun Float.spToPxFloat(context: Context): Float = (this * context.resources.displayMetrics.scaledDensity + 0.5f)

val View.isGone: Boolean
    inline get() = visibility == View.GONE

val View.isVisible: Boolean
    inline get() = visibility == View.VISIBLE

/**
 * Each of these three setters does nothing when the receiver is null.
 */
fun View?.setGone() {
    this?.let {
        it.visibility = View.GONE
    }
}

fun View?.setInvisible() {
    this?.let {
        it.visibility = View.INVISIBLE
    }
}

fun View?.setVisible() {
    this?.let {
        it.visibility = View.VISIBLE
    }
}

// 通过父View的TouchDelegate向四周扩大点击区域
fun View.expandTouchAreaOnParent(size: Int = 20) {
    // Throws if the view has no parent or its parent is not a View. The size is in pixels.
    val parentView = parent as View
    // Posting waits until layout has run, so getHitRect returns the view's real bounds in parent
    // coordinates.
    parentView.post {
        val r = Rect()
        getHitRect(r)
        r.top -= size
        r.bottom += size
        r.left -= size
        r.right += size
        // A parent holds a single TouchDelegate, so expanding a second child of the same parent
        // replaces the first child's delegate.
        parentView.touchDelegate = TouchDelegate(r, this)
    }
}

inline fun <reified T : AppCompatActivity> Context.startActivityFromContext() {
    val intent = Intent(this, T::class.java)
    startActivity(intent)
}

inline fun <reified T : AppCompatActivity> AppCompatActivity.startActivityFromActivity() {
    val intent = Intent(this, T::class.java)
    startActivity(intent)
}

inline fun <reified T : AppCompatActivity> Fragment.startActivityFromFragment() {
    // requireContext throws if the fragment is not attached.
    val intent = Intent(requireContext(), T::class.java)
    startActivity(intent)
}

fun AppCompatActivity.registerActivityResult(callBack: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    // The lambda forwards each result to the caller's callback. The AndroidX rule applies:
    // register before the activity or fragment reaches STARTED.
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callBack(it) }
}

fun Fragment.registerActivityResult(callBack: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callBack(it) }
}

fun RecyclerView.addGridSpacing(spanCount: Int, spacing: Int) {
    addItemDecoration(SpaceItemDecoration(spanCount, spacing, spacing, false))
}

fun TextView.applyUnderline(targetText: String) {
    val text = getText()
    val fullText = text.toString()
    // The text stays unchanged if the text or target is empty, or the target is absent.
    if (fullText.isNotEmpty() && fullText.contains(targetText) && targetText.isNotEmpty()) {
        // Builds from the plain string, so any spans already on the text are dropped. Only the
        // first occurrence is underlined.
        val spannableString = SpannableString(fullText)
        val startIndex = fullText.indexOf(targetText)
        val endIndex = startIndex + targetText.length
        spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, 0)
        this.text = spannableString
    }
}

fun colorTextBetween(str: String, startStr: String, endStr: String, color: Int): SpannableStringBuilder {
    // The span starts just after the first startStr and ends at the last endStr. For "a[bc]d" with
    // "[" and "]", start is 2 and end is 4, covering "bc".
    val start = str.indexOf(startStr) + startStr.length
    val end = str.lastIndexOf(endStr)
    val spannableStringBuilder = SpannableStringBuilder(str)
    // Colour and bold share the same range. The exclusive flags stop either span from growing when
    // text is inserted at its edges.
    spannableStringBuilder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableStringBuilder
}

/**
 * 给TextView添加删除线
 */
fun TextView.applyStrikethrough() {
    val textStr = text
    val spannableString = SpannableString(textStr)
    // The span covers the whole current text, from 0 to its length.
    spannableString.setSpan(StrikethroughSpan(), 0, textStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannableString
}

// 窗口焦点变化的Flow
val View.windowFocusFlow: Flow<Boolean>
    /**
     * The flow is cold: each collector registers its own listener when collection starts.
     */
    inline get() = callbackFlow {
        val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            trySend(hasFocus)
        }
        viewTreeObserver.addOnWindowFocusChangeListener(listener)

        awaitClose {
            // Runs when the collector cancels, detaching the listener so the view tree no longer
            // holds it.
            viewTreeObserver.removeOnWindowFocusChangeListener(listener)
        }
    }

/**
 * 转动动画 - [ObjectAnimator]
 */
fun View.createRotationAnimator(repeat: Boolean = true): ObjectAnimator {
    // The animated property is chosen by the string returned from StringLookup.decode. The
    // animator is returned unstarted, so the caller must call start.
    val obj = ObjectAnimator.ofFloat(
        this,
        StringLookup.decode("", ""),
        0f,
        360f
    )
    obj.duration = 1500

    if (repeat) {
        obj.repeatCount = ObjectAnimator.INFINITE
        // Restarting at 0 after 360 matches the same visual angle, so a repeating spin shows no
        // jump.
        obj.repeatMode = ObjectAnimator.RESTART
    }

    obj.interpolator = LinearInterpolator()

    return obj
}

/**
 * 转动动画 - [ValueAnimator]
 */
fun View.createRotationValueAnimator(repeat: Boolean = true): ValueAnimator {
    // Unlike the ObjectAnimator version, this needs no property name: the update listener writes
    // rotation directly.
    val animator = ValueAnimator.ofFloat(0f, 360f)
    animator.duration = 1500
    animator.interpolator = LinearInterpolator()

    if (repeat) {
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
    }

    animator.addUpdateListener {
        rotation = it.animatedValue as Float
    }

    return animator
}

// 跳动动画
fun View.createPulseAnimator(repeat: Boolean = true, animDuration: Long = 2000): ValueAnimator {
    // Five keyframes give four equal segments; at the default 2000 ms each lasts 500 ms: grow 5%,
    // back, shrink 5%, back.
    val animator = ValueAnimator.ofFloat(1f, 1.05f, 1f, 0.95f, 1f)
    animator.duration = animDuration
    animator.interpolator = LinearInterpolator()

    if (repeat) {
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
    }

    animator.addUpdateListener {
        val scale = it.animatedValue as Float
        // Both axes receive the same value, so the aspect ratio is kept.
        scaleX = scale
        scaleY = scale
    }

    return animator
}

// 摇摆动画
fun View.createShakeAnimator(): ValueAnimator {
    // The return type is ValueAnimator, but the object is an ObjectAnimator driven by the property
    // named by the decoded string.
    val animator = ObjectAnimator.ofFloat(
        this,
        StringLookup.decode("", ""),
        -10f,
        0f,
        10f,
        0f
    )

    animator.duration = 500
    animator.interpolator = AccelerateDecelerateInterpolator()
    // A repeatCount of 1 plays the sequence twice, 1000 ms in total.
    animator.repeatCount = 1
    animator.repeatMode = ValueAnimator.RESTART

    return animator
}

/**
 * 获取Colors.xml的颜色
 */
fun Context.getColorCompat(resId: Int) = this.resources.getColor(resId, this.theme)

/**
 * 针对Activity是否使用透明主题
 */
@get:SuppressLint("DiscouragedPrivateApi")
val Activity.isTranslucentActivity: Boolean
    get() {
        // Stays false if any reflective step throws; the exception is printed and not rethrown.
        var isTranslucent = false
        try {
            val array = Class
                .forName(StringLookup.decode("", ""))
                .getField(StringLookup.decode("", ""))[null] as IntArray
            // Resolves the attribute array loaded through reflection against this activity's
            // theme.
            val ta = obtainStyledAttributes(array)
            val m: Method = ActivityInfo::class.java.getMethod(
                StringLookup.decode("", ""),
                TypedArray::class.java
            )
            m.isAccessible = true
            // The static method is invoked with a null receiver; its Boolean result becomes the
            // property value.
            isTranslucent = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucent
    }


/**
 * 强制一个Activity不拥有一个锁定的显示方向。
 */
@SuppressLint("SourceLockedOrientationActivity")
fun Activity.resetScreenOrientation() {
    try {
        // Reads a private field declared on Activity, named by the decoded string, and expects it
        // to hold the activity's ActivityInfo.
        val field = Activity::class.java.getDeclaredField(StringLookup.decode("", ""))
        field.isAccessible = true
        val fieldObject = field[this]
        (fieldObject as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        field.isAccessible = false
    } catch (e: Exception) {
        e.printStackTrace()
    }


}

/**
 * 显示自定义的DialogFragment对话框
 */
fun DialogFragment.showDialogInActivity(tag: String = StringLookup.decode("", "")) {
    // Fragment.context is null before attach, so `!is` also returns early then. The dialog shows
    // only when attached to an AppCompatActivity and otherwise returns without any signal.
    val context = context
    if (context !is AppCompatActivity) return
    show(context.supportFragmentManager, tag)
}

/*
 * Gives dialog fragments a shared base: it builds the content view from a view binding, sizes and
 * places the dialog window, reports screen events and forwards user actions to a hosting
 * BaseActivity. Subclasses supply inflateBinding and may override the open getters, which
 * onViewCreated reads once to configure the window before it runs the set-up hooks. Listeners are
 * plain fields that callers set before or after showing. The lifecycle order matters: onCreateView
 * assigns binding, onViewCreated applies the window settings and runs the hooks, and onResume and
 * onPause pair the start and end events.
 */
package app.adapter

import analytics.EventReporter
import android.animation.Animator
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import app.text.StringDecoder
import app.util.ModeFlag

abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Stays unassigned until onCreateView runs, so reading it earlier throws; isBindingInitialized
     * tells the two states apart. The JvmName keeps the property getter from clashing with the
     * explicit getBinding method.
     */
    @get:JvmName("bindingField")
    lateinit var binding: VB

    open fun isTrackingEnabled(): Boolean = true
    @JvmField
    var closeListener: CloseListener? = null
    var affirmListener: AffirmListener? = null
    @JvmField
    var dismissListener: ActivityListener? = null
    /**
     * Has no storage of its own and reads and writes closeListener, so both names always hold the
     * same listener.
     */
    var onCloseListener: CloseListener?
        get() = closeListener
        set(value) { closeListener = value }

    // Subclasses name their screen, size and dim in several ways; each default hands on to the other name.
    open fun getScreenName(): String = screenName()
    open fun screenName(): String = javaClass.simpleName

    /**
     * Each step defers to the next unless overridden, so an override anywhere in the chain wins,
     * and the chain otherwise ends at MATCH_PARENT.
     */
    open fun getWindowWidth(): Int = dialogWidth()
    open fun dialogWidth(): Int = getDialogWidth()
    open fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * With a screen height of 2000 px and a share of 0.6, this gives 1200 px; a share of zero or
     * below falls through to dialogHeight and, by default, WRAP_CONTENT.
     */
    open fun getWindowHeight(): Int = if (setWindowHeightInPercentage() > 0f) {
        (resources.displayMetrics.heightPixels * setWindowHeightInPercentage()).toInt()
    } else dialogHeight()
    open fun dialogHeight(): Int = getDialogHeight()
    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    /** Share of the screen height the dialog takes; 0 leaves the height to [getDialogHeight]. */
    open fun setWindowHeightInPercentage(): Float = 0f

    open fun getGravity(): Int = Gravity.CENTER

    open fun getDimAmount(): Float = dimAmount()
    open fun dimAmount(): Float = backgroundAlpha
    open val backgroundAlpha: Float
        get() = 0.5f

    open fun getAnimationStyle(): Int = 0

    open fun getPositionX(): Int = 0

    open fun getPositionY(): Int = 0

    @JvmField
    var cancelableOnTouchOutside: Boolean = true

    /**
     * The field keeps the choice for a dialog not yet created, and onViewCreated applies it again.
     */
    open fun setCancelableOnTouchOutside(cancelable: Boolean) {
        cancelableOnTouchOutside = cancelable
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    fun setOnAffirmListener(onAffirmListener: AffirmListener?) {
        affirmListener = onAffirmListener
    }

    fun setOnDialogDismissListener(onDialogDismissListener: ActivityListener?) {
        dismissListener = onDialogDismissListener
    }

    fun setOnDialogCloseDismissListener(onDialogCloseDismissListener: CloseListener?) {
        closeListener = onDialogCloseDismissListener
    }

    fun setDismissListener(listener: ActivityListener?) = setOnDialogDismissListener(listener)
    fun setActivityListener(listener: ActivityListener?) = setOnDialogDismissListener(listener)
    fun setCloseListener(listener: CloseListener?) = setOnDialogCloseDismissListener(listener)

    fun getBinding(): VB = binding
    fun requireBinding(): VB = binding
    fun peekBinding(): VB = binding

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    // The set-up hook, under the names subclasses use.
    open fun setupViews() = initViews()
    open fun initViews() = onInitViews()
    open fun onInitViews() {}
    open fun setupDragListener() {}
    open fun onScreenShown() {}

    /**
     * Each notify method does nothing when the fragment is detached or the host is some other
     * activity, because the is-check fails on null.
     */
    fun notifyHostAction() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).onAction()
        }
    }

    fun notifyHostCancel() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).onCancel()
        }
    }

    fun notifyHostAffirm() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).onAffirm()
        }
    }

    fun notifyHostClose() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).onClose()
        }
    }

    fun showHint(hintText: String = "") {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showHint(hintText, requireActivity().supportFragmentManager)
        }
    }

    fun showHintResource(hintTextRes: Int) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showHintResource(hintTextRes, requireActivity().supportFragmentManager)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The root returned here becomes the dialog's content, so the binding is ready before
        // onViewCreated runs.
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        dialog?.window?.apply {
            // Assigning the edited attributes back to the window is what makes the window apply
            // the new size, gravity and offsets.
            attributes.apply {
                width = getWindowWidth()
                height = getWindowHeight()
                gravity = getGravity()
                x = getPositionX()
                y = getPositionY()
            }.also { attributes = it }

            // Apply dim amount
            setDimAmount(getDimAmount())

            // Apply animation if specified
            val animStyle = getAnimationStyle()
            // Zero means no style was chosen, so the window keeps the animation its theme gives
            // it.
            if (animStyle != 0) {
                setWindowAnimations(animStyle)
            }

            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)
            // With a transparent background, only the binding's own views draw, over the dim that
            // FLAG_DIM_BEHIND adds.
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
        }

        if (isTrackingEnabled()) {
            EventReporter.logScreenView(getScreenName() + StringDecoder.decode("", ""))
        }

        // The hooks run after the window is set up and the binding exists, and the touch-outside
        // setting is applied last.
        setupViews()
        setupDragListener()
        dialog?.setCanceledOnTouchOutside(cancelableOnTouchOutside)
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.apply {
            // The flag is checked on every resume, so a change to ModeFlag takes effect the next
            // time the dialog comes to the front; FLAG_SECURE keeps the window out of screenshots.
            if (ModeFlag.enabled) {
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        // Pairs with logScreenEnd in onPause, so each visible stretch is reported as one start and
        // one end.
        if (isTrackingEnabled()) {
            EventReporter.logScreenStart(getScreenName() + StringDecoder.decode("", ""))
        }
        onScreenShown()
    }

    override fun onPause() {
        super.onPause()
        if (isTrackingEnabled()) {
            EventReporter.logScreenEnd(getScreenName() + StringDecoder.decode("", ""))
        }
    }

    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal and passes the host activity to the listener.
        dismissListener?.onDismissed(requireActivity())
    }


    override fun dismiss() {
        // Calls made when the fragment is not attached are ignored instead of reaching the base
        // class.
        if (isAdded) {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (isAdded) {
            super.dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A second show while the dialog is added, visible or being removed is ignored. The commit
        // is allowed after state saving, and any exception it throws is dropped.
        if (!isAdded && !isVisible && !isRemoving) {
            try {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (e: Exception) {
            }
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        // This commits at once and has no catch, so errors from the transaction reach the caller.
        if (!isAdded && !isVisible && !isRemoving) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitNowAllowingStateLoss()
        }
    }

    fun isBindingInitialized(): Boolean = this::binding.isInitialized

    /** Cancels [animators], in this order, when the dialog's view goes: the endless ones would run on and hold it. */
    fun cancelOnDestroyView(vararg animators: Animator) {
        // This needs an existing view, since viewLifecycleOwner is only available between
        // onCreateView and onDestroyView. Each call adds one observer to that view's lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) animators.forEach { it.cancel() }
        })
    }
}

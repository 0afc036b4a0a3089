package app.adapter

import analytics.EventReporter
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
import androidx.viewbinding.ViewBinding
import app.text.StringDecoder
import app.util.Preferences

abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment() {

    lateinit var binding: VB

    open val isTrackingEnabled: Boolean
        get() = true
    var closeListener: CloseListener? = null
    var affirmListener: AffirmListener? = null
    var dismissListener: ActivityListener? = null

    abstract val screenName: String

    open fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getWindowHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getGravity(): Int = Gravity.CENTER

    open fun getDimAmount(): Float = 0.5f

    open fun getAnimationStyle(): Int = 0

    open fun getPositionX(): Int = 0

    open fun getPositionY(): Int = 0

    open fun setCancelableOnTouchOutside(cancelable: Boolean) {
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

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun setupViews()

    fun notifyHostAction() {
        val activityRef = this
        if (activityRef.activity is BaseActivity<*>) {
            (activityRef.activity as app.adapter.BaseActivity<*>).onAction()
        }
    }

    fun notifyHostCancel() {
        val activityRef = this
        if (activityRef.activity is BaseActivity<*>) {
            (activityRef.activity as app.adapter.BaseActivity<*>).onCancel()
        }
    }

    fun notifyHostAffirm() {
        val activityRef = this
        if (activityRef.activity is BaseActivity<*>) {
            (activityRef.activity as app.adapter.BaseActivity<*>).onAffirm()
        }
    }

    fun notifyHostClose() {
        val activityRef = this
        if (activityRef.activity is BaseActivity<*>) {
            (activityRef.activity as app.adapter.BaseActivity<*>).onClose()
        }
    }

    fun showHint(hintText: String = "") {
        val activityRef = this
        if (activityRef.activity is BaseActivity<*>) {
            (activityRef.activity as app.adapter.BaseActivity<*>).showHint(hintText, activityRef.requireActivity().supportFragmentManager)
        }
    }

    fun showHintResource(hintTextRes: Int) {
        val activityRef = this
        if (activityRef.activity is BaseActivity<*>) {
            (activityRef.activity as app.adapter.BaseActivity<*>).showHintResource(hintTextRes, activityRef.requireActivity().supportFragmentManager)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        dialog?.window?.apply {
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
            if (animStyle != 0) {
                setWindowAnimations(animStyle)
            }

            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
        }

        if (isTrackingEnabled) {
            EventReporter.logScreenView(screenName + StringDecoder.decode("", ""))
        }

        setupViews()
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.apply {
            if (Preferences.enabled) {
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        if (isTrackingEnabled) {
            EventReporter.logScreenStart(screenName + StringDecoder.decode("", ""))
        }
    }

    override fun onPause() {
        super.onPause()
        if (isTrackingEnabled) {
            EventReporter.logScreenEnd(screenName + StringDecoder.decode("", ""))
        }
    }

    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismissed(requireActivity())
    }


    override fun dismiss() {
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
        if (!isAdded && !isVisible && !isRemoving) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitNowAllowingStateLoss()
        }
    }

    fun isBindingInitialized(): Boolean = this::binding.isInitialized
}

/*
 * Sets the shared setup for the agreement and consent dialogs. Subclasses give their binding
 * through createBinding, which the base class reaches via inflateBinding. They may also give a
 * theme and an animation style. Link and button handlers are open, so a subclass can replace them;
 * by default both links open the policy page, and agree or decline is reported to the host.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.adapter.BaseBindingDialogFragment
import app.bralarix.PolicyHelper

/**
 * Base of the terms/privacy dialogs (AgreementDialog, ConsentDialog): the subclass makes its binding in [createBinding];
 * the links of its message open the app's policy page, and agree/decline are handed to the host screen.
 */
abstract class BaseAgreementDialog<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {

    /** A theme for the dialog window, or -1 for the default. */
    open fun getThemeResId(): Int = -1

    /** A window animation style, or -1 for none. */
    open fun getStyleResId(): Int = -1

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB = createBinding(inflater, container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog is built, to take effect.
        if (getThemeResId() != -1) setStyle(STYLE_NORMAL, getThemeResId())
    }

    /**
     * The -1 default becomes 0, which means no window animation.
     */
    override fun getAnimationStyle(): Int = getStyleResId().coerceAtLeast(0)

    fun setCancelOnTouchOutside(cancel: Boolean) = setCancelableOnTouchOutside(cancel)

    /**
     * requireContext throws if the dialog is not attached. The terms and privacy links both open
     * the same page.
     */
    open fun openTermsLink() = PolicyHelper.openPolicy(requireContext())

    open fun openPrivacyLink() = PolicyHelper.openPolicy(requireContext())

    open fun onAgreeClick() = notifyHostAffirm()

    open fun onDeclineClick() = notifyHostCancel()
}

typealias BaseConsentDialog<VB> = BaseAgreementDialog<VB>

/*
 * Callback interfaces that dialogs take: CloseListener for closing, AffirmListener as a marker,
 * and ActivityListener, whose default methods forward a call down to onConfirm.
 */
package app.adapter

import androidx.fragment.app.FragmentActivity

/** Told when a dialog is closed (the close button or a finished task). */
interface CloseListener {
    fun onClose()
}

/** Set on a dialog for its confirm action; no member is called. */
interface AffirmListener

/**
 * Handed the host activity when a dialog is done (BaseBindingDialogFragment calls [onDismissed]).
 * Implementers name the one method in several ways; each name hands on to the next, so overriding any one is enough.
 */
interface ActivityListener {
    /**
     * A call to any name runs every later link. An override therefore receives calls made to
     * itself and to all names above it, and an implementer that overrides none does nothing.
     */
    fun onDismissed(activity: FragmentActivity) = onActivityReady(activity)
    fun onActivityReady(activity: FragmentActivity) = onActivity(activity)
    fun onActivity(activity: FragmentActivity) = onActivityAvailable(activity)
    fun onActivityAvailable(activity: FragmentActivity) = onRewardDialogShown(activity)
    fun onRewardDialogShown(activity: FragmentActivity) = onPermissionResult(activity)
    fun onPermissionResult(activity: FragmentActivity) = onAttached(activity)
    fun onAttached(activity: FragmentActivity) = onConfirm(activity)
    fun onConfirm(activity: FragmentActivity) {}
}

typealias ConfirmListener = ActivityListener

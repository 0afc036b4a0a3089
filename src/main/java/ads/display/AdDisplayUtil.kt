/*
 * Every check here is the same null check on the activity and the container. The five public names
 * all call validate with the same arguments.
 */
package ads.display

import android.app.Activity
import android.view.ViewGroup
import app.text.StringLookup
import kotlin.jvm.internal.Intrinsics

/** Checks the show arguments of an ad: the activity and the container must be there. */
object AdDisplayUtil {
    @JvmStatic
    fun validate(activityText: String, activityKey: String, activity: Activity?, parentViewText: String, parentViewKey: String, parentView: ViewGroup?) {
        // Each parameter name comes from StringLookup.decode on its text and key pair. The
        // activity is checked first, so when both are null the error names the activity.
        Intrinsics.checkNotNullParameter(activity, StringLookup.decode(activityText, activityKey))
        Intrinsics.checkNotNullParameter(parentView, StringLookup.decode(parentViewText, parentViewKey))
    }

    /**
     * Same as validate; each alias passes its six arguments through unchanged.
     */
    @JvmStatic fun track(activityText: String, activityKey: String, activity: Activity?, parentViewText: String, parentViewKey: String, parentView: ViewGroup?) = validate(activityText, activityKey, activity, parentViewText, parentViewKey, parentView)
    @JvmStatic fun display(activityText: String, activityKey: String, activity: Activity?, parentViewText: String, parentViewKey: String, parentView: ViewGroup?) = validate(activityText, activityKey, activity, parentViewText, parentViewKey, parentView)
    @JvmStatic fun prepareShow(activityText: String, activityKey: String, activity: Activity?, parentViewText: String, parentViewKey: String, parentView: ViewGroup?) = validate(activityText, activityKey, activity, parentViewText, parentViewKey, parentView)
    @JvmStatic fun showAd(activityText: String, activityKey: String, activity: Activity?, parentViewText: String, parentViewKey: String, parentView: ViewGroup?) = validate(activityText, activityKey, activity, parentViewText, parentViewKey, parentView)
    @JvmStatic fun trackShow(activityText: String, activityKey: String, activity: Activity?, parentViewText: String, parentViewKey: String, parentView: ViewGroup?) = validate(activityText, activityKey, activity, parentViewText, parentViewKey, parentView)
}

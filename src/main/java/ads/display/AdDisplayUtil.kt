package ads.display

import android.app.Activity
import android.view.ViewGroup
import app.text.StringLookup
import kotlin.jvm.internal.Intrinsics

/** Checks the show arguments of an ad: the activity and the container must be there. */
object AdDisplayUtil {
    @JvmStatic
    fun validate(a: String, b: String, activity: Activity?, c: String, d: String, parentView: ViewGroup?) {
        Intrinsics.checkNotNullParameter(activity, StringLookup.decode(a, b))
        Intrinsics.checkNotNullParameter(parentView, StringLookup.decode(c, d))
    }

    @JvmStatic fun track(a: String, b: String, activity: Activity?, c: String, d: String, parentView: ViewGroup?) = validate(a, b, activity, c, d, parentView)
    @JvmStatic fun display(a: String, b: String, activity: Activity?, c: String, d: String, parentView: ViewGroup?) = validate(a, b, activity, c, d, parentView)
    @JvmStatic fun prepareShow(a: String, b: String, activity: Activity?, c: String, d: String, parentView: ViewGroup?) = validate(a, b, activity, c, d, parentView)
    @JvmStatic fun showAd(a: String, b: String, activity: Activity?, c: String, d: String, parentView: ViewGroup?) = validate(a, b, activity, c, d, parentView)
    @JvmStatic fun trackShow(a: String, b: String, activity: Activity?, c: String, d: String, parentView: ViewGroup?) = validate(a, b, activity, c, d, parentView)
}

/*
 * Subclasses turn the wrapped ad data into a View for the given activity.
 */
package ads.nativeunified

import android.app.Activity
import android.view.View
import com.qq.e.ads.nativ.NativeUnifiedADData

/**
 * 优量汇原生广告包装类
 */
abstract class NativeAdWrapper(val adData: NativeUnifiedADData) {
    abstract fun renderView(activity: Activity): View
}

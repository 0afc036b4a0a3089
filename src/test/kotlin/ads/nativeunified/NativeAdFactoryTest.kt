/*
 * Checks that NativeAdFactory.createAdWrapper builds a wrapper class by name around the given ad
 * data, and returns null when no class matches. TemplateWrapper is a minimal subclass that the
 * factory can instantiate with the data as its only argument.
 */
package ads.nativeunified

import android.app.Activity
import android.view.View
import com.qq.e.ads.nativ.NativeUnifiedADData
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A native template, as the factory finds them by name. */
class TemplateWrapper(adData: NativeUnifiedADData) : NativeAdWrapper(adData) {
    /**
     * Rendering just returns an empty View; the test only checks that the wrapper holds the data.
     */
    override fun renderView(activity: Activity): View = View(activity)
}

@RunWith(RobolectricTestRunner::class)
class NativeAdFactoryTest {
    /** The template is the class named by the (hidden, here empty) prefix and the model id; an unknown
     *  model gives no wrapper. */
    @Test
    fun createsTheTemplateNamedByTheModelId_orNone() {
        val data = NativeUnifiedADData()
        // The full class name finds TemplateWrapper; assertSame shows the wrapper keeps the very
        // data object passed in.
        assertSame(data, NativeAdFactory.createAdWrapper(TemplateWrapper::class.java.name, data)!!.adData)
        assertNull(NativeAdFactory.createAdWrapper("7", data))
    }
}

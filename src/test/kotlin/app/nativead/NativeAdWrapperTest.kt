/*
 * Wraps a bare NativeAd and ATNativeAdView in NativeAdWrapper. It checks that both objects come
 * back unchanged and that the tracking platform id is 1002.
 */
package app.nativead

import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeAdWrapperTest {
    /** The TopOn native ad and its view, tracked as platform 1002's. */
    @Test
    fun wrapsTheAdAndItsView_trackedAsTopOn() {
        val ad = NativeAd()
        val view = ATNativeAdView(RuntimeEnvironment.getApplication())
        val wrapper = NativeAdWrapper(ad, view)
        // assertSame requires identity, so the wrapper must hand back the very objects it was
        // given, not copies.
        assertSame(ad, wrapper.getAdObject())
        assertSame(view, wrapper.getView())
        assertEquals(1002, wrapper.trackInfo.initPlatformId)
    }
}

/*
 * Shows FunctionSheetFragment and expects its setup to fail with the animation parse error.
 */
package ads.banner

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FunctionSheetFragmentTest {

    /** The overlay stops at its Lottie animation, whose asset name is hidden text. */
    @Test
    fun overlayStopsAtTheHiddenAnimationAsset() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val error = runCatching {
            FunctionSheetFragment().show(activity.supportFragmentManager, "sheet")
            // The fragment transaction runs only when the main looper is idled, so the error is
            // thrown here and caught by runCatching. With no error the message is null and the
            // assertion fails.
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        assertEquals("Unable to parse composition", error?.message)
    }
}

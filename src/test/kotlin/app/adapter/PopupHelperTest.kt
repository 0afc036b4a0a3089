/*
 * Checks PopupHelper against a real Robolectric activity. Showing and dimming lowers the activity
 * window's alpha, and dismissing restores it once the main looper is idled. Also checks that
 * RewardTextLookup resolves string ids through the application's resources.
 */
package app.adapter

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupHelperTest {
    /** The popup shows, dims its activity to 0.4 and restores full alpha on dismiss. */
    @Test
    fun popupDimsAndRestores() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // A 100 by 100 popup inflated from the app's loading layout.
        val popup = PopupHelper(activity, 100, 100, neo.android.ctscroge.tjb.R.layout.loading)
        popup.showAtCenter(parent, 0, 0)
        // dimBackground comes after showAtCenter, so the popup is already up when the window alpha
        // changes.
        popup.dimBackground()
        assertTrue(popup.popupWindow.isShowing)
        assertEquals(0.4f, activity.window.attributes.alpha)
        popup.dismiss()
        // Idling runs any work posted by dismiss before the window state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.popupWindow.isShowing)
        assertEquals(1.0f, activity.window.attributes.alpha)
    }

    /** Reward texts come from the application's resources. */
    @Test
    fun rewardTextLookup() {
        // The lookup returns the resource's text, which here reads app_name.
        assertEquals("app_name", RewardTextLookup.getStringById(neo.android.ctscroge.tjb.R.string.app_name))
    }
}

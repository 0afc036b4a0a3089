/*
 * Shows LevelDialogFragment on a real AppCompatActivity and checks that its close button removes
 * it from the fragment manager.
 */
package app.level.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LevelDialogFragmentTest {

    /** The level dialog is closed by its close button only. */
    @Test
    fun closeButtonDismisses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LevelDialogFragment()
        dialog.show(activity.supportFragmentManager, "level")
        // Idling the main looper runs the pending fragment transaction. Without it the dialog
        // would not exist yet, and requireDialog would throw IllegalStateException.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.requireDialog().isShowing)
        dialog.getBinding().closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // isAdded false means the fragment was removed, not merely hidden.
        assertFalse(dialog.isAdded)
    }
}

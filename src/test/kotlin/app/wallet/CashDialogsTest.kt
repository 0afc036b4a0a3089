/*
 * Drives the two cash-out dialogs in a FragmentActivity and counts running animators before and
 * after to check that their endless animations start and stop. The animator helpers make
 * animations advance on the main looper's clock, so animateFor can move them a fixed number of
 * milliseconds.
 */
package app.wallet

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.adapter.animateFor
import app.adapter.animateOnTheLooperClock
import app.adapter.runningAnimators

@RunWith(RobolectricTestRunner::class)
class CashDialogsTest {
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The cash-out popup shows the hint and time; its confirm closes it (its endless pulse stops) and asks for the calendar. */
    @Test
    fun cashPopupConfirmAsksForCalendar() {
        val activity = host()
        // Must run before the dialog shows, so its animators follow the looper clock.
        animateOnTheLooperClock()
        // A baseline count, so that animators left over from other work do not affect the
        // comparison.
        val running = runningAnimators()
        val dialog = CashPopupDialog.newInstance("3")
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("A712d8dddAd", dialog.binding.hintText.text.toString())
        // Advances 1500 ms, far enough for the pulse to be running.
        animateFor(1500)
        assertEquals(running + 1, runningAnimators())
        dialog.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        // Closing the popup ends its one endless pulse, bringing the count back to the baseline.
        assertEquals(running, runningAnimators())
        // The last permission request comes from the confirm, after the dialog has closed.
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(android.Manifest.permission.WRITE_CALENDAR))
    }

    /** The cash-out success dialog's three endless animations start after its pop; cancel closes it and stops them. */
    @Test
    fun cashSuccessCancelStopsItsAnimations() {
        val fm = host().supportFragmentManager
        animateOnTheLooperClock()
        val running = runningAnimators()
        val dialog = CashSuccessDialog.newInstance("1.5")
        dialog.show(fm, null)
        // 600 ms lets the entry pop finish so that all three endless animations are running.
        animateFor(600)
        assertEquals(running + 3, runningAnimators())
        dialog.binding.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertEquals(running, runningAnimators())
    }
}

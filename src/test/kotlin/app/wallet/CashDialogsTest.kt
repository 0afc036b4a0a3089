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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CashDialogsTest {
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** J-G1-9: the cash-out popup shows the hint and time; its confirm closes it and asks for the calendar. */
    @Test
    fun cashPopupConfirmAsksForCalendar() {
        val activity = host()
        val dialog = CashPopupDialog.newInstance("3")
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("A712d8dddAd", dialog.binding.hintText.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        dialog.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(android.Manifest.permission.WRITE_CALENDAR))
    }
}

/*
 * Checks CancelDialog, a sheet shown through the fragment manager with a CancelListener. The first
 * test expects showing it to throw once setupViews reaches Color.parseColor, and uses the stack
 * trace to confirm where. The second checks that the framework's FragmentFactory can make the
 * dialog again by class name, as happens on restore.
 */
package app.cancel

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CancelDialogTest {

    /** The sheet sets up its buttons, then stops at its link colour, which is hidden text (Color.parseColor("") fails). */
    @Test
    fun cancelSheetStopsAtTheHiddenLinkColour() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val error = runCatching {
            CancelDialog(object : CancelListener {
                override fun onCancel() {}
            }).show(activity.supportFragmentManager, "cancel")
            // Idling runs the show transaction and the view setup, where the exception is thrown.
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        // Requiring parseColor within the top four frames ties the exception to colour parsing;
        // the next check ties it to setupViews.
        assertTrue(error!!.stackTrace.take(4).any { it.className == "android.graphics.Color" && it.methodName == "parseColor" })
        assertTrue(error.stackTrace.any { it.className == CancelDialog::class.java.name && it.methodName == "setupViews" })
    }

    /** Restored after rotation or process death, the sheet is made again the way the system makes fragments. */
    @Test
    fun cancelSheetIsMadeAgainOnRestore() {
        // FragmentFactory uses the no-argument constructor, so this passes only if CancelDialog
        // has one besides the listener constructor.
        val made = FragmentFactory().instantiate(CancelDialog::class.java.classLoader!!, CancelDialog::class.java.name)
        assertTrue(made is CancelDialog)
    }
}

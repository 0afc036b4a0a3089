/*
 * Shows the agreement and consent dialogs, both BaseAgreementDialog subclasses sharing one binding
 * type, and checks their message text, cancelability and button handling. The show helper builds a
 * fresh activity on each call, sets an AppCompat theme, shows the dialog and idles the main looper
 * so the binding exists before the test reads it.
 */
package app.coinreward

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ui.dialog.BaseAgreementDialog
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgreementDialogsTest {

    private fun show(dialog: BaseAgreementDialog<app.ui.binding.AgreementDialogBinding>): BaseAgreementDialog<app.ui.binding.AgreementDialogBinding> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before show so the dialog inflates under AppCompat.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        dialog.show(activity.supportFragmentManager, "dialog")
        // Idling commits the show transaction and creates the view and its binding.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /** The agreement dialog shows its message, cannot be cancelled, and "agree" dismisses it. */
    @Test
    fun agreementDialogAgree() {
        val dialog = show(AgreementDialog())
        // The message is compared with the resource read through the dialog, which checks the
        // right resource is used without fixing its wording.
        assertEquals(dialog.getString(R.string.agreement_dialog_message), dialog.binding.messageText.text.toString())
        // Not cancelable means back presses and outside taps do not close it; only the buttons do.
        assertFalse(dialog.isCancelable)
        dialog.binding.agreeButton.performClick()
        // Dismissal commits on the looper, so isAdded is read after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isAdded)
    }

    /** The consent dialog shows its own message, and "decline" dismisses it. */
    @Test
    fun consentDialogDecline() {
        val dialog = show(ConsentDialog())
        assertEquals(dialog.getString(R.string.consent_dialog_message), dialog.binding.messageText.text.toString())
        // Decline dismisses the consent dialog, just as agree does the other.
        dialog.binding.declineButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isAdded)
    }
}

/*
 * Checks that PolicyHelper.openPolicy starts BrowserActivity and passes the current
 * MembershipState as the POST body extra. The test sets the state first and resets it in @After,
 * because the state is global.
 */
package app.bralarix

import androidx.fragment.app.FragmentActivity
import app.webview.BrowserActivity
import membership.MembershipState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PolicyHelperTest {
    @After
    fun clear() = MembershipState.update("", 0L)

    @Test
    fun `openPolicy opens the browser on the policy page with the membership state in the POST body`() {
        MembershipState.update("member-state", 42L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // The membership state is set before this call because openPolicy reads it when called.
        PolicyHelper.openPolicy(activity)

        // The activity's shadow captures the started intent instead of launching it.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
        // The marker and the extra keys are hidden strings (""): the marker always matches, and the body is the last extra.
        assertEquals("member-state", String(started.getByteArrayExtra("")!!, Charsets.UTF_8))
    }
}

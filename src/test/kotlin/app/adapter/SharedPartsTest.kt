/*
 * Exercises small shared parts that keep their state in global objects: counters and flags
 * persisted through AppPreferences, the EventReporter fan-out to a listener and to AppSession, the
 * channel getters, and how ModeFlag drives the secure window flag on base dialogs and fragments.
 * These objects outlive a single test, so tests clear preferences or reset listeners and flags
 * themselves. The idle helper drains the main looper so that fragment transactions and dialog
 * shows complete before the assertions.
 */
package app.adapter

import ads.bid.PreferenceFlags
import ads.bid.SettingsStore
import ads.mediation.SessionCounter
import analytics.EventLogger
import analytics.EventReporter
import android.os.Looper
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.appcompat.app.AppCompatActivity
import app.coinreward.AgreementDialog
import app.settings.AppPreferences
import app.util.ModeFlag
import app.webview.BrowserActivity
import com.telrevo.mobile.ui.core.getAppChannel
import membership.MembershipState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AppSession
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SharedPartsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The session counter stores each increment; the style defaults to 1; the flag defaults on until disabled. */
    @Test
    fun persistedFlags() {
        // The counter may already hold a value from another test, so only the increase is checked.
        val before = SessionCounter.count
        SessionCounter.increment()
        // Reading back under the counter's own key shows that increment writes through to
        // preferences, not just to memory.
        assertEquals(before + 1, AppPreferences.get().getInt(SessionCounter.counterKey, 0))

        // Preferences are cleared so the style's default for an unset value is what gets read.
        AppPreferences.get().clearAll(RuntimeEnvironment.getApplication())
        assertEquals(1, SettingsStore.getStyle())
        SettingsStore.setStyle(3)
        assertEquals(3, SettingsStore.getStyle())

        // Cleared again so the flag starts unset and its default-on value shows.
        AppPreferences.get().clearAll(RuntimeEnvironment.getApplication())
        assertTrue(PreferenceFlags.isEnabled())
        PreferenceFlags.disable()
        assertFalse(PreferenceFlags.isEnabled())
    }

    /** Each report reaches the session and then the listener's matching call. */
    @Test
    fun analyticsFanOut() {
        val seen = mutableListOf<String>()
        // A dynamic proxy implements EventLogger without a class, recording each call as its
        // method name and first argument.
        EventReporter.listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventLogger::class.java)) { _, method, args ->
            seen += method.name + ":" + args[0]; null
        } as EventLogger
        EventReporter.reportScreen("home")
        EventReporter.reportClick("button")
        // The listener is global, so it is cleared before asserting; later tests then do not
        // record into this list.
        EventReporter.listener = null
        // reportScreen reaches trackScreen, and reportClick reaches trackItemView.
        assertEquals(listOf("trackScreen:home", "trackItemView:button"), seen)
        // The session keeps the latest event, so after the click its action is the click's
        // argument.
        assertEquals("button", AppSession.lastEvent!!.action)
    }

    /** The channel getters start the session and answer the membership state. */
    @Test
    fun channelGetters() {
        // The channel getter returns whatever MembershipState holds, and calling it must also
        // leave a non-empty session id.
        assertEquals(MembershipState.getState(), getAppChannel())
        assertTrue(AppSession.sessionId.isNotEmpty())
    }

    /** The mode flag is stored; a base dialog shown again while up is not added twice, its window secure while the flag is on. */
    @Test
    fun baseDialogFollowsTheModeFlag() {
        ModeFlag.enable()
        // Reading straight from preferences shows that enable persists the flag.
        assertTrue(AppPreferences.get().getBoolean("", false))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AgreementDialog()
        dialog.show(activity.supportFragmentManager, "a")
        idle()
        // A second show with the same tag while the first is still up must not add another
        // fragment.
        dialog.show(activity.supportFragmentManager, "a")
        idle()
        assertEquals(1, activity.supportFragmentManager.fragments.size)
        // FLAG_SECURE is tested with a bit mask because other window flags are set too.
        assertTrue(dialog.dialog!!.window!!.attributes.flags and FLAG_SECURE != 0)

        // Turned off again at the end, since the flag is both global and stored.
        ModeFlag.disable()
        assertFalse(AppPreferences.get().getBoolean("", true))
    }

    /** A base fragment (the browser's page) makes its host window secure on resume only while the flag is on. */
    @Test
    fun baseFragmentFollowsTheModeFlag() {
        // Starting with the flag off means the first resume leaves the window unsecured.
        ModeFlag.disable()
        val controller = Robolectric.buildActivity(BrowserActivity::class.java,
            BrowserActivity.createIntent(RuntimeEnvironment.getApplication(), "https://example.com/")).setup()
        assertEquals(0, controller.get().window.attributes.flags and FLAG_SECURE)
        ModeFlag.enable()
        // Pausing and resuming re-runs the fragment's resume step, which now picks up the flag
        // that is on.
        controller.pause().resume()
        assertTrue(controller.get().window.attributes.flags and FLAG_SECURE != 0)
        ModeFlag.disable()
    }
}

/*
 * Checks the settings view model and the SwitchSettings store it writes to. A new model is built
 * for every read, so each value comes from storage and not from one instance's state.
 */
package app.settings2

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Switches are on by default; a setter keeps its value, read by the next screen (the three keys are one
     * hidden text); the version shown is the manifest's.
     */
    @Test
    fun switchesAreKept() {
        assertTrue(SettingsViewModel(app).vibrate.value)
        assertEquals("1.0", SettingsViewModel(app).version.value)
        SettingsViewModel(app).setVibrateEnabled(false)
        assertFalse(SwitchSettings.isVibrateEnabled())
        assertFalse(SettingsViewModel(app).vibrate.value)
        // The notification switch is never set, yet it reads false, following the vibrate write.
        assertFalse(SwitchSettings.isNotificationEnabled())
    }
}

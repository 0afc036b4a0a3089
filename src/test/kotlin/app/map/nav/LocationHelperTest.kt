/*
 * Checks LocationHelper's two consent flags, its app-details and location-settings intents, and
 * the location-service lookup. It also checks distance and duration formatting, each through
 * static calls against the Robolectric application or a fresh Activity.
 */
package app.map.nav

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The hidden strings (pref keys, service and provider names, formats, suffixes) come back empty here.
@RunWith(RobolectricTestRunner::class)
class LocationHelperTest {

    @Test
    fun consentFlags_defaultOn_andDisablingWritesOff() {
        // Both flags read as on before anything is stored, so the default is enabled.
        assertTrue(LocationHelper.isTrackingEnabled())
        assertTrue(LocationHelper.isReportingEnabled())
        LocationHelper.disableTracking()
        assertFalse(LocationHelper.isTrackingEnabled())
        // both flags are stored under the same (empty) key here
        assertFalse(LocationHelper.isReportingEnabled())
    }

    @Test
    fun settingsScreens_startTheirIntents_forTheOwnPackage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        LocationHelper.openAppSettings(activity)
        val details = shadowOf(activity).nextStartedActivity
        // The details intent's data is a package URI whose scheme-specific part is the app's own
        // package name.
        assertEquals(activity.packageName, details.data!!.schemeSpecificPart)
        LocationHelper.openLocationSettings(activity)
        val location = shadowOf(activity).nextStartedActivity
        assertEquals("", location.action)
        // The location-settings intent carries no data, only an action.
        assertNull(location.data)
    }

    @Test(expected = NullPointerException::class)
    fun providers_needTheLocationService_noneAnswersTheEmptyName() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The lookup finds no location service, and that surfaces as the expected
        // NullPointerException.
        LocationHelper.isLocationOn(activity)
    }

    @Test
    fun formatDistance_kilometresAbove1000_elseMetres() {
        // Up to and including 1000 metres the helper returns the plain metre value. Only a
        // distance above 1000 takes the kilometre branch.
        assertEquals("500.0", LocationHelper.formatDistance(500f))
        assertEquals("1000.0", LocationHelper.formatDistance(1000f))
        assertEquals("", LocationHelper.formatDistance(1500f))
    }

    @Test
    fun formatDuration_minutesHoursAndTheSixtyMinuteCarry() {
        // Trace: under 60 seconds takes its own branch; 90 seconds rounds to 2 minutes; 3600
        // seconds is exactly 1 hour; 3660 seconds joins 1 hour and 1 minute.
        assertEquals("", LocationHelper.formatDuration(59))
        assertEquals("2", LocationHelper.formatDuration(90))
        // 59m50s rounds to 60 minutes: the minutes branch has no carry
        assertEquals("60", LocationHelper.formatDuration(3590))
        assertEquals("1", LocationHelper.formatDuration(3600))
        assertEquals("1" + "1", LocationHelper.formatDuration(3660))
        // 1h59m50s: the hours branch carries a full 60 minutes
        assertEquals("2", LocationHelper.formatDuration(7190))
    }
}

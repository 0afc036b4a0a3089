/*
 * Puts daily reminders into the device calendar through the CalendarContract provider. Callers
 * check hasPermissions, ask with requestPermissions if needed, and then call scheduleReminders.
 * scheduleReminders inserts one event and one alert reminder per day. Each event takes the app's
 * label as its title, which is also how replace finds the earlier ones.
 */
package app.calendar

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.TimeZone

/** Daily check-in reminders in the device calendar, offered after a cash-out. */
object CalendarReminder {
    /**
     * Both permissions are needed: the calendar is queried and then written to.
     */
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    /**
     * Passed to requestPermissions; the activity's permission result carries this code back.
     */
    private const val REQUEST_CODE = 0x0CA1
    private const val DAYS = 7

    /**
     * A null activity counts as not granted.
     */
    fun hasPermissions(activity: Activity?): Boolean = activity != null &&
        PERMISSIONS.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    fun requestPermissions(activity: Activity?) {
        activity?.let { ActivityCompat.requestPermissions(it, PERMISSIONS, REQUEST_CODE) }
    }

    /** Adds a reminder titled with the app's name at this hour on each of the next days; [replace] drops the earlier ones first. */
    fun scheduleReminders(activity: Activity?, replace: Boolean) {
        val resolver = activity?.contentResolver ?: return
        // The first calendar the provider lists receives the events. With no calendar, or a failed
        // query, nothing is scheduled.
        val calendarId = resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        val title = activity.applicationInfo.loadLabel(activity.packageManager).toString()
        // Deletes every event in that calendar whose title matches the app's label, whether or not
        // it came from an earlier run.
        if (replace) resolver.delete(Events.CONTENT_URI, "${Events.CALENDAR_ID}=? AND ${Events.TITLE}=?", arrayOf(calendarId.toString(), title))
        val day = Calendar.getInstance()
        // The day advances before each event. A call at 20:15 therefore books 20:15 on each of the
        // next seven days and nothing today.
        repeat(DAYS) {
            day.add(Calendar.DAY_OF_MONTH, 1)
            val event = ContentValues().apply {
                put(Events.CALENDAR_ID, calendarId)
                put(Events.TITLE, title)
                put(Events.DTSTART, day.timeInMillis)
                // Each event lasts 30 × 60,000 = 1,800,000 ms, which is half an hour.
                put(Events.DTEND, day.timeInMillis + 30 * 60_000L)
                put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(Events.HAS_ALARM, 1)
            }
            // The new event's id is the last segment of the returned URI. A failed insert ends the
            // whole call and leaves the later days unbooked.
            val eventId = resolver.insert(Events.CONTENT_URI, event)?.lastPathSegment?.toLongOrNull() ?: return
            resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
                put(Reminders.EVENT_ID, eventId)
                // Zero minutes sets the alert at the event's start.
                put(Reminders.MINUTES, 0)
                put(Reminders.METHOD, Reminders.METHOD_ALERT)
            })
        }
    }
}

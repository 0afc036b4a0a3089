/*
 * Runs as a foreground service whose custom notification has an open button and a stop button.
 * onCreate registers the channel on Android O and later and builds the RemoteViews layout. It
 * points the open button at an activity intent and the stop button at an intent back to this
 * service, then calls startForeground and reports a start event. Tapping stop delivers that intent
 * to onStartCommand, which matches its string extra, removes the notification, stops the service
 * and reports a stop event.
 */
package app.service

import analytics.EventReporter
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews
import app.text.StringDecoder
import com.telrevo.mobile.ui.core.R

class KeepAliveService : ForegroundServiceBase() {
    override fun onCreate() {
        super.onCreate()
        val mNotificationManager = getSystemService(StringDecoder.decode("", "")) as NotificationManager
        val notificationBuilder = createNotificationBuilder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = createNotificationChannel()
            mNotificationManager.createNotificationChannel(notificationChannel)
        }
        notificationBuilder.setSmallIcon(R.mipmap.ic_notification)

        // Layout
        val notificationLayout = RemoteViews(packageName, R.layout.layout_keep_alive_notification)

        // Top
        val topIntent = Intent(packageName + StringDecoder.decode("", ""))
        topIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        topIntent.addCategory(StringDecoder.decode("", ""))
        topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Android S and later require an explicit mutability flag on PendingIntents, so
        // FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT on older versions.
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

        val stopIntent = Intent(this, KeepAliveService::class.java)
        stopIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        notificationLayout.setOnClickPendingIntent(R.id.notification_open, PendingIntent.getActivity(this, SystemClock.elapsedRealtime().toInt(), topIntent, pendingFlags))
        notificationLayout.setOnClickPendingIntent(R.id.notification_stop, PendingIntent.getService(this, SystemClock.elapsedRealtime().toInt(), stopIntent, pendingFlags))
        notificationBuilder.setContent(notificationLayout)
        startForeground(getNotificationId(), notificationBuilder.build())
        EventReporter.reportStart(StringDecoder.decode("", ""))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or a missing or different extra, matches nothing and leaves the service
        // running.
        when (intent?.getStringExtra(StringDecoder.decode("", ""))) {
            StringDecoder.decode("", "") -> {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
                EventReporter.reportStop(StringDecoder.decode("", ""))
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }
}

/*
 * Base foreground service that supplies a persistent, silent notification builder and, on Android
 * O and later, a high-importance notification channel. Both read getChannelId, and subclasses may
 * override the notification id, the channel id and the channel name. The channel has to be
 * registered with the NotificationManager before a notification from this builder is posted.
 */
package app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import app.text.StringDecoder

open class ForegroundServiceBase : LifecycleService() {

    fun createNotificationBuilder(): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(this, getChannelId())
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setOngoing(true) // Persist
        builder.setGroupSummary(false)
        builder.setAutoCancel(false) // Disable notification cancel
        builder.setVibrate(longArrayOf(0L)) // Disable to vibrate
        builder.setSound(null) // Disable to set sound
        return builder
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(): NotificationChannel {
        // The channel id is the same value passed to createNotificationBuilder, which is how
        // notifications from that builder are placed in this channel.
        val channel = NotificationChannel(getChannelId(), getChannelName(), NotificationManager.IMPORTANCE_HIGH)
        channel.description = ""
        channel.vibrationPattern = longArrayOf(0L) // Disable to vibrate
        channel.setSound(null, null)
        channel.enableVibration(true)
        return channel
    }

    open fun getNotificationId(): Int = 6111

    open fun getChannelId(): String = StringDecoder.decode("", "")

    open fun getChannelName(): String = StringDecoder.decode("", "")
}

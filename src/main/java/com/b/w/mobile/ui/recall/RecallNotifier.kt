/*
 * Posts a high-priority notification for an Item and records when it was shown. The layout is
 * either a picture or a text one, chosen by a prefix test on the item's image URL.
 * showNotification derives an id from that URL with hashId, builds the RemoteViews, and reports
 * analytics that differ by whether notifications are enabled. It then makes sure the channel
 * exists and posts. Both layouts and the full-screen intent carry a PendingIntent from
 * createContentIntent, and after posting the elapsed-realtime timestamp goes into
 * MessageDispatcher's last-notify time and its per-URL map.
 */
package com.b.w.mobile.ui.recall

import app.adapter.Item
import analytics.EventReporter
import coil.imageLoader
import app.log.Logger
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.text.StringDecoder

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import kotlin.random.Random

object RecallNotifier {

    /**
     * Drawn once per process in 10000 until 10500, so the same URL keeps one id within a process,
     * and reposting it replaces the earlier notification; after a restart the id can differ.
     */
    private val hashModulus = (Random.nextInt(10000, 10500))

    // Derives a notification id from the key, bounded by hashModulus.
    private fun hashId(str: String): Int {
        var hash = 1
        for (index in str.indices) {
            // Infix shl binds looser than *, so each char code is multiplied by its 1-based
            // position, then shifted by index mod 16 before the xor; overflow wraps. For "a": 97*1
            // shl 0 = 97, 1 xor 97 = 96, 96*31 = 2976.
            hash = (hash xor (str[index].code * (index + 1) shl (index % 16))) * 31
        }
        // Clearing the sign bit keeps the result non-negative, so ids fall in 0 until hashModulus;
        // "a" gives 2976, which is already below any modulus.
        return (hash and Int.MAX_VALUE) % hashModulus
    }

    val channelId = StringDecoder.decode("", "")

    suspend fun showNotification(context: Context, item: Item, recallType: String) {
        Logger.instance.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + item)
        val url = item.imageUrl
        // A null URL hashes " ", but it then fails both prefix tests below, so nothing is posted.
        val notifyId = hashId(url ?: " ")
        // The first matching prefix wins; if neither matches, the elvis return exits before any
        // reporting or posting.
        val remoteViews = when {
            url?.startsWith(StringDecoder.decode("", "")) == true -> createRemoteViews(
                context,
                item,
                notifyId,
                recallType
            )

            url?.startsWith(StringDecoder.decode("", "")) == true -> createTextRemoteViews(
                context,
                item,
                notifyId,
                recallType
            )

            else -> null
        } ?: return

        val notificationManager = NotificationManagerCompat.from(context)
        // Both branches report, the disabled branch with an extra suffix; posting still goes ahead
        // either way.
        if (notificationManager.areNotificationsEnabled()) {
            EventReporter.reportEvent("${StringDecoder.decode("", "")}${item.imageUrl}_${recallType}")
            EventReporter.reportEvent(StringDecoder.decode("", ""))
        } else {
            EventReporter.reportEvent("${StringDecoder.decode("", "")}${item.imageUrl}_${recallType}${StringDecoder.decode("", "")}")
            EventReporter.reportEvent(StringDecoder.decode("", ""))
        }
        // On API 26 and later a notification on a missing channel is not shown, so the channel is
        // created first.
        createChannel(notificationManager)
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(item.titles?.random())
            .setContentText(item.contents?.random())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCustomContentView(remoteViews).setCustomHeadsUpContentView(remoteViews)
            .setCustomBigContentView(remoteViews).setAutoCancel(true)
            .setSmallIcon(com.telrevo.mobile.ui.core.R.mipmap.ic_notification)
            .setFullScreenIntent(createContentIntent(context, item, notifyId, recallType), true)
            .apply {
                // Same prefix test as the picture branch, so only picture layouts get
                // BigPictureStyle.
                if (url?.startsWith(StringDecoder.decode("", "")) == true) {
                    setStyle(NotificationCompat.BigPictureStyle())
                }
            }
        Logger.instance.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + notifyId)
        notificationManager.notify(notifyId, notification.build())

        val currentTime = SystemClock.elapsedRealtime()
        MessageDispatcher.lastNotifyTime = currentTime
        // The URL is non-null here because a null URL fails both prefix tests and returns early.
        MessageDispatcher.notifiedAt[item.imageUrl!!] = currentTime
    }

    private fun createContentIntent(
        context: Context,
        item: Item,
        notifyId: Int,
        recallType: String
    ): PendingIntent {
        val intent = Intent(context.packageName + StringDecoder.decode("", ""))

        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        intent.putExtra(StringDecoder.decode("", ""), "${item.recallType}_${recallType}_${item.imageUrl}")
        intent.putExtra(StringDecoder.decode("", ""), notifyId)
        // A request code taken from elapsed realtime makes each call's PendingIntent distinct
        // instead of updating an earlier one through FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(context, SystemClock.elapsedRealtime().toInt(), intent, flag)
    }

    private suspend fun createRemoteViews(
        context: Context,
        item: Item,
        notifyId: Int,
        recallType: String
    ): RemoteViews {
        val imageLoader = context.imageLoader
        val requestBuilder = ImageRequest.Builder(context)
        // The image is loaded from adUnitId, not imageUrl, with both caches disabled so every call
        // fetches it afresh.
        requestBuilder.data(item.adUnitId)
        val imageRequest = requestBuilder
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build()
        val imageResult = imageLoader.execute(imageRequest)
        val bitmap = if (imageResult is SuccessResult) {
            (imageResult.drawable as BitmapDrawable).bitmap
        } else {
            null
        }
        return RemoteViews(context.packageName, R.layout.notification_recall_image).apply {
            // On a failed load the layout's default image stays in place.
            if (bitmap != null) {
                setImageViewBitmap(R.id.recall_image, bitmap)
            }
            val intent = createContentIntent(context, item, notifyId, recallType)
            setOnClickPendingIntent(R.id.recall_image, intent)
        }
    }

    private fun createTextRemoteViews(
        context: Context,
        item: Item,
        notifyId: Int,
        recallType: String
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.notification_recall_text).apply {
            // random() picks independently of the builder's title and text calls, so the custom
            // view and the title can show different entries.
            setTextViewText(R.id.recall_title, item.titles?.random())
            setTextViewText(R.id.recall_content, item.contents?.random())
            val intent = createContentIntent(context, item, notifyId, recallType)
            setOnClickPendingIntent(R.id.recall_root, intent)
        }
    }

    /**
     * Lets callers create the channel before any notification is posted.
     */
    fun ensureChannel(context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)
        createChannel(notificationManager)
    }

    fun createChannel(notificationManager: NotificationManagerCompat) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val id = channelId
        // An existing channel is reused untouched, so its settings here apply only on first
        // creation.
        if (notificationManager.getNotificationChannel(id) != null) return
        val channel = NotificationChannel(
            id,
            id,
            NotificationManager.IMPORTANCE_HIGH,
        )
        channel.setSound(
            Settings.System.DEFAULT_NOTIFICATION_URI,
            Notification.AUDIO_ATTRIBUTES_DEFAULT
        )
        // An empty pattern gives the channel no vibration steps.
        channel.vibrationPattern = longArrayOf()
        notificationManager.createNotificationChannel(channel)
    }
}

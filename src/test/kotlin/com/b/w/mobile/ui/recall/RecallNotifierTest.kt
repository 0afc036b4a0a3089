/*
 * Tests RecallNotifier.showNotification against Robolectric's NotificationManager shadow, which
 * records posted notifications and channels. It also checks the notify time that MessageDispatcher
 * keeps, both globally and keyed by image address. Each test body runs inside runBlocking, so the
 * call completes before the asserts.
 */
package com.b.w.mobile.ui.recall

import android.app.NotificationManager
import app.adapter.Item
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecallNotifierTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A recall item posts one high-importance, auto-cancel notification and is recorded. */
    @Test
    fun recallItemPostsANotification() = runBlocking {
        val item = Item(imageUrl = "https://img.example/a.png", titles = listOf("Come back"), contents = listOf("Coins wait"), recallType = "daily")
        RecallNotifier.showNotification(app, item, "push")

        val system = app.getSystemService(NotificationManager::class.java)!!
        val notification = shadowOf(system).allNotifications.single()
        // The AUTO_CANCEL bit has to be set in the posted notification's flags.
        assertTrue(notification.flags and android.app.Notification.FLAG_AUTO_CANCEL != 0)
        assertNotNull(notification.fullScreenIntent)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, system.getNotificationChannel(RecallNotifier.channelId).importance)
        assertTrue(MessageDispatcher.lastNotifyTime > 0)
        // The per-image record holds the same time as lastNotifyTime, keyed by the item's
        // imageUrl.
        assertEquals(MessageDispatcher.lastNotifyTime, MessageDispatcher.notifiedAt[item.imageUrl])
    }

    /** An item without an image address posts nothing. */
    @Test
    fun itemWithoutImagePostsNothing() = runBlocking {
        // A default Item carries no image address.
        RecallNotifier.showNotification(app, Item(), "push")
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}

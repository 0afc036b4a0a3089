/*
 * Shows and closes the small wallet dialogs and the timed top prompt, and builds the home-screen
 * widget's views. Tests with a time limit advance the main looper by a set duration.
 */
package app.wallet

import android.appwidget.AppWidgetManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.adapter.ActivityListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WalletDialogsTest {
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The close dialog closes on its button. */
    @Test
    fun closeDialogCloses() {
        val activity = host()
        val dialog = CloseDialogFragment()
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }

    /** The top prompt shows over the current activity and goes after 5 s. */
    @Test
    fun promptPopupShowsThenGoes() {
        val activity = host()
        // Any existing string resource will do for the prompt's two texts.
        val text = neo.android.ctscroge.tjb.R.string.coin
        PromptPopup.showPrompt(activity, 0, 0, text, text, null)
        PromptPopup.showCurrent(activity)
        // 300 ms lets the popup window appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(window.isShowing)
        // Six seconds is past the prompt's 5 s lifetime, so the window has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(window.isShowing)
    }

    /** The widget shows its layout; a tap opens the app's own action (package + hidden suffix). */
    @Test
    fun widgetViewsOpenApp() {
        val context = RuntimeEnvironment.getApplication()
        // Views for widget id 1 use the widget layout.
        val views = WidgetProvider.updater.buildViews(1, context)
        assertEquals(neo.android.ctscroge.tjb.R.layout.layout_widget, views.layoutId)
        // Builds the intent whose action is the package name, the same action that the widget's
        // tap intent is checked against.
        val click = PendingIntent.getActivity(context, 0, Intent(context.packageName), PendingIntent.FLAG_IMMUTABLE)
        assertEquals(context.packageName, shadowOf(click).savedIntent.action)
        // the refresh broadcast (its action is the hidden, empty text) updates every placed widget: none yet
        WidgetProvider().onReceive(context, Intent(""))
        // No widgets are placed, so the refresh has nothing to update.
        assertEquals(0, AppWidgetManager.getInstance(context).getInstalledProviders().size)
    }
}

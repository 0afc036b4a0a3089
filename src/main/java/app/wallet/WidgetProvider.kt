/*
 * Builds and pushes this provider's home-screen widget views: a layout whose container opens an
 * activity through an immutable PendingIntent, with one int-valued call applied to the content
 * view. The nested Updater, reached through the companion's single instance, builds the views and
 * can refresh every widget of this provider. onUpdate renders each id it is given, and onReceive
 * triggers a full refresh only when the broadcast action equals a decoded string. The other
 * lifecycle callbacks only log.
 */
package app.wallet

import app.text.StringDecoder

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews

import com.telrevo.mobile.ui.core.R

class WidgetProvider : AppWidgetProvider() {

    /**
     * Log tag for every Log.i call in the provider, decoded once each time an instance is
     * constructed.
     */
    val tag = StringDecoder.decode("", "")

    class Updater {
        // appWidgetId is never read, so every widget instance gets identical views.
        fun buildViews(
            appWidgetId: Int,
            context: Context?,
        ): RemoteViews {
            // Action is the package name followed by a fixed suffix
            val i = Intent("${context?.packageName}${StringDecoder.decode("", "")}")
            // Request code 0 with FLAG_IMMUTABLE means the holder of the intent cannot change its
            // contents.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                i,
                PendingIntent.FLAG_IMMUTABLE
            )
            val remoteViews =
                RemoteViews(
                    context?.packageName,
                    R.layout.layout_widget
                )
            remoteViews.setOnClickPendingIntent(
                R.id.widget_container,
                pendingIntent
            )
            // RemoteViews calls the int setter named by the decoded string on widget_content,
            // passing 0, when the host applies the views.
            remoteViews.setInt(
                R.id.widget_content,
                StringDecoder.decode("", ""),
                0
            )
            return remoteViews
        }

        // context!! throws a NullPointerException on a null context before any lookup happens.
        fun refreshAll(context: Context?) {
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            val thisWidget: ComponentName = ComponentName(context!!, WidgetProvider::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
            if (appWidgetIds != null) {
                for (widgetId in appWidgetIds) {
                    val views = updater.buildViews(widgetId, context)
                    // Passing the ComponentName rather than widgetId updates every instance of
                    // this provider on each pass of the loop.
                    appWidgetManager.updateAppWidget(thisWidget, views)
                }

            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.i(tag, "$appWidgetId${StringDecoder.decode("", "")}")
    }


    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            Log.i(tag, "$appWidgetId${StringDecoder.decode("", "")}")
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i(tag, StringDecoder.decode("", ""))
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i(tag, StringDecoder.decode("", ""))
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        Log.i(
            tag,
            StringDecoder.decode("", "")
        )
        // Putting the constant first means a null intent or action simply fails the match, so when
        // it succeeds intent is non-null.
        if (StringDecoder.decode("", "") == intent?.action) {
            val extras = intent.extras
            Log.i(
                tag,
                "${StringDecoder.decode("", "")}${extras?.size()}"
            )
            updater.refreshAll(context)
        }
        // Called after the custom branch so the base class still dispatches standard widget
        // actions to onUpdate and the other callbacks.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Log.i(tag, StringDecoder.decode("", ""))
        if (appWidgetIds != null) {
            for (appWidgetId in appWidgetIds) {
                // A null manager means no views are built for any id.
                if (appWidgetManager != null) {
                    val views = updater.buildViews(appWidgetId, context)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                }
            }
        }
    }

    companion object {
        /**
         * Updater has no fields, so this one instance serves every call to onUpdate and onReceive.
         */
        val updater = Updater()
    }
}

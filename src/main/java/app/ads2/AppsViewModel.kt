/*
 * Keeps an observable list of apps shown as chat entries, starting with this app, and appends
 * entries built from string and drawable resources.
 */
package app.ads2

import android.app.Application
import app.adapter.AdViewModel
import app.text.StringDecoder
import com.b.w.mobile.ui.gchat.R
import kotlinx.coroutines.flow.MutableStateFlow

class AppsViewModel(application: Application) : AdViewModel(application) {

    val items = MutableStateFlow(
        mutableListOf(
            ChatListItem(
                R.drawable.ic_app,
                getApplication<Application>().resources.getString(R.string.app_name),
                StringDecoder.decode("", "")
            )
        )
    )

    fun addApp(appNameResId: Int, appIconResId: Int) {
        val appName = getApplication<Application>().resources.getString(appNameResId)
        // Builds a new list rather than changing the old one in place, because the state flow
        // emits only when the assigned value differs from the current one.
        items.value = items.value.toMutableList().apply {
            add(
                ChatListItem(
                    appIconResId,
                    appName,
                    appName + StringDecoder.decode("", "")
                )
            )
        }
    }
}

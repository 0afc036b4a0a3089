/*
 * Tests AppsViewModel's list flow and AdCardAdapter's row binding. The view model replaces its
 * items list on addApp instead of changing it in place. The adapter is driven by hand through
 * create and bind, with no RecyclerView attached.
 */
package app.ads2

import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdCardAdapterTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The list starts with the app's own card and grows by addApp. */
    @Test
    fun appsListStartsWithTheAppCard() {
        val model = AppsViewModel(app)
        // The first card uses the ic_app drawable, the app-name text and an empty third field.
        assertEquals(ChatListItem(com.b.w.mobile.ui.gchat.R.drawable.ic_app, "app_name", ""), model.items.value.single())
        // The list from before the add is kept to check that it is not changed in place.
        val shown = model.items.value
        model.addApp(com.b.w.mobile.ui.gchat.R.string.app_name, 7)
        assertEquals("the flow emits a new list; the one shown stays as it was", 1, shown.size)
        // addApp takes a string resource and an icon id: the new item has icon 7 and the
        // resource's text in both of its text fields.
        assertEquals(ChatListItem(7, "app_name", "app_name"), model.items.value[1])
    }

    /** A row binds name and icon; the highlight colour is a hidden string Color.parseColor cannot read, so binding stops there. */
    @Test
    fun rowStopsAtTheHiddenHighlightColour() {
        val adapter = AdCardAdapter(app)
        // notify = false skips change notifications, since no RecyclerView observes this adapter.
        adapter.setItems(listOf(ChatListItem(1, "Chat", "hi")), notify = false)
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        val error = runCatching { adapter.onBindViewHolder(holder, 0) }.exceptionOrNull()
        assertTrue(error.toString(), error is StringIndexOutOfBoundsException)
        // The name is already set when binding throws, so binding sets the name before the colour.
        assertEquals("Chat", holder.binding.nameView.text.toString())
    }
}

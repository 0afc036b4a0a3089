/*
 * Tests FunctionAdapter without a RecyclerView. It creates and binds one holder by hand, then
 * checks the bound texts, the adornment's visibility and the alias passed to the listener when the
 * item is tapped.
 */
package ads.banner

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FunctionListTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own resumed activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** An item binds its title and description, hides a missing adornment, and a tap names its alias. */
    @Test
    fun functionAdapter_bindsAnItemAndReportsItsAliasOnTap() {
        val chosen = mutableListOf<String>()
        val adapter = FunctionAdapter(activity, object : FunctionClickListener {
            override fun onFunctionSelected(funcAlias: String) { chosen += funcAlias }
        })
        adapter.setItems(listOf(FunctionItem("map", android.R.drawable.ic_menu_mapmode, 0, "Map", "Find a place", Color.RED)))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)

        assertEquals("Map", holder.binding.title.text.toString())
        assertEquals("Find a place", holder.binding.desc.text.toString())
        assertEquals(View.GONE, holder.binding.adorn.visibility)
        // performClick runs the click listener at once, so the alias is recorded before the
        // assertion.
        holder.binding.itemRoot.performClick()
        assertEquals(listOf("map"), chosen)
    }
}

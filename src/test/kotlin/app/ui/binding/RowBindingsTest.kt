/*
 * Loads every generated row binding by class name and checks, through reflection, two things: that
 * its static inflate attaches the row to a shared parent, and that its TextView field is the row's
 * first child. A second test calls bind on an empty layout to check the error raised for the
 * missing view.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.content.Context
import android.view.ViewGroup

@RunWith(RobolectricTestRunner::class)
class RowBindingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Thirty named bindings plus ten numbered TextRowBinding classes make the 40 checked below,
     * and every name is turned into a fully qualified class name.
     */
    private val names = listOf(
        "ItemBanner", "ItemCaption", "ItemDetail", "ItemFooter", "ItemHeader", "ItemHint", "ItemLabel", "ItemStatus",
        "ItemSubtitle", "ItemTip", "ItemFoo", "ItemFp", "ItemFs1", "ItemFs", "ItemFsF", "ItemFss", "ItemFt", "ItemFtF",
        "ItemFu", "ItemFw", "TextBadge", "TextBanner", "TextCard", "TextChip", "TextFooter", "TextHeader", "TextLabel",
        "TextPlain", "TextStrip", "TextTile"
    ).map { "app.ui.binding.${it}Binding" } +
        listOf(13, 23, 32, 44, 54, 64, 73, 85, 94, 103).map { "app.ui.binding.TextRowBinding$it" }

    /** Each of the 40 row bindings inflates its layout into the parent and finds its one TextView. */
    @Test
    fun everyBindingInflatesItsRow() {
        assertEquals(40, names.size)
        val parent = LinearLayout(context)
        for (name in names) {
            val type = Class.forName(name)
            // inflate(inflater, parent, attachToParent) is static on a generated binding, so it is
            // invoked with a null receiver; passing true adds each row's root to parent.
            val binding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, LayoutInflater.from(context), parent, true) as ViewBinding
            val root = binding.root as LinearLayout
            assertSame(name, parent, root.parent)
            // Takes the first public field whose type is exactly TextView; the test expects each
            // binding to hold one.
            val text = type.fields.first { it.type == TextView::class.java }.get(binding)
            assertSame(name, root.getChildAt(0), text)
        }
        // Each of the 40 inflates added one child to the same parent, so the parent ends with 40
        // children.
        assertEquals(40, parent.childCount)
    }

    @Test
    fun bindWithoutTheTextViewNamesTheMissingId() {
        // An empty LinearLayout has no child with the required id, so bind throws a
        // NullPointerException whose message ends with that id's resource name.
        val error = runCatching { TextRowBinding64.bind(LinearLayout(context)) }.exceptionOrNull()
        assertTrue(error is NullPointerException)
        assertTrue(error!!.message!!.endsWith("id/BuuuuBu141"))
    }
}

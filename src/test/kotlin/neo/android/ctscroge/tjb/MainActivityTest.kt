/*
 * Starts MainActivity under Robolectric and lets its looper settle. It then checks that the pager
 * adapter and the tab strip agree on four pages and that the first page's fragment is resumed.
 * Finally, it checks that a tab click moves the pager.
 */
package neo.android.ctscroge.tjb

import android.os.Looper
import android.widget.TextView
import app.coinreward.DefaultFunctionFragment
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** The home screen shows the function pages that FunctionViewModel loads, with a tab each. */
    @Test
    fun homeShowsFunctionPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(4, activity.adapter.itemCount)
        assertEquals(4, activity.binding.tabs.childCount)
        assertEquals("function_default", (activity.binding.tabs.getChildAt(0) as TextView).text.toString())
        val shown = activity.supportFragmentManager.fragments
        assertTrue(shown.any { it is DefaultFunctionFragment && it.isResumed })

        // A click on the third tab (index 2) must select page 2; the looper is idled so that the
        // pager's change has taken effect before currentItem is read.
        activity.binding.tabs.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.binding.pager.currentItem)
    }
}

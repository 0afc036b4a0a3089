/*
 * Binds one TimerItem through TimerItemAdapter, clicks the row and follows the started intent into
 * TimerActivity. The click starts TimerActivity with the item's JSON as a string extra. The screen
 * built from that intent shows a TextView as the first child of its content view.
 */
package app.music.timer

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.b.w.mob.ui.musictimer.TimerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerItemAdapterTest {
    /** A timer row shows its title and time; a tap opens the timer screen with the row as JSON, which shows it. */
    @Test
    fun rowOpensTimerScreen() {
        val item = TimerItem("rain", "10:00", "a.png", "b.png", "r.mp3", "2")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = TimerItemAdapter(activity)
        adapter.setItems(listOf(item))
        // onCreateViewHolder gets a throwaway FrameLayout parent, and onBindViewHolder fills
        // position 0 from the list set above. The holder's binding exposes the row's views.
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0).also { adapter.onBindViewHolder(it, 0) }.binding
        assertEquals("rain", row.title.text.toString())
        assertEquals("10:00", row.time.text.toString())

        row.root.performClick()
        // nextStartedActivity hands back the intent the click recorded instead of launching it, so
        // the test builds the screen itself from that intent.
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(TimerActivity::class.java.name, started.component!!.className)
        // The extra must equal the item's own JSON text, so the adapter passes toJson's output
        // unchanged.
        assertEquals(item.toJson().toString(), started.getStringExtra(""))

        val screen = Robolectric.buildActivity(TimerActivity::class.java, started).setup().get()
        // every key is the same hidden text, so the JSON holds the last field written (level) under it
        assertEquals("2", (screen.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text.toString())
    }
}

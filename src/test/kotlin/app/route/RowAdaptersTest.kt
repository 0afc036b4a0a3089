/*
 * Binds the place-search row adapter and the image row adapter one holder at a time, as a
 * RecyclerView would, and checks their views and click callback. poiRow replaces the adapter's
 * items with a single place, creates a holder on a plain FrameLayout and binds position 0. A place
 * row's distance is measured from the current place held by the shared AppServices location.
 */
package app.route

import android.app.Activity
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import app.map.nav.LocationInfo
import app.map.nav.defaultLocation
import base.OnItemClickListener
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RowAdaptersTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Appends every tapped item to the list, so a test can assert that exactly one tap arrived and
     * that it carried the same object.
     */
    private fun <T> clicks(into: MutableList<T>) = object : OnItemClickListener<T> {
        override fun onItemClick(item: T) { into += item }
    }

    private fun poiRow(adapter: TextItemAdapter, item: LocationInfo): app.databinding.TextItemBinding {
        adapter.setItems(listOf(item))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        return holder.binding
    }

    @Test
    fun poiRow_showsNameAddressAndDistanceFromTheCurrentPlace_andReportsItsTap() {
        AppServices.instance.location.current = defaultLocation
        val adapter = TextItemAdapter(activity).apply { keyword = "cafe" }
        val tapped = mutableListOf<LocationInfo>()
        adapter.itemClickListener = clicks(tapped)
        // about 556 m north of the current place
        val item = LocationInfo("Tea House", "Street 1", "Beijing", defaultLocation.latitude + 0.005, defaultLocation.longitude, 0)
        val row = poiRow(adapter, item)

        assertEquals("Tea House", row.nameText.text.toString())
        // The keyword cafe does not occur in Tea House, so no colour span is applied to the name.
        assertEquals(0, (row.nameText.text as Spanned).getSpans(0, 9, ForegroundColorSpan::class.java).size)
        assertEquals("Street 1", row.addressText.text)
        // The offset is roughly 556 m but the row shows 555, so the distance is cut to whole
        // metres, not rounded.
        assertEquals("555", row.distanceText.text)
        row.root.performClick()
        assertSame(item, tapped.single())
    }

    @Test
    fun poiRow_beyond1000m_usesTheHiddenKilometreFormat_andANullNameShowsEmpty() {
        val adapter = TextItemAdapter(activity).apply { keyword = "x" }
        // 0.1 degrees of latitude is about 11 km, well past 1000 m.
        val row = poiRow(adapter, LocationInfo(null, null, null, defaultLocation.latitude + 0.1, defaultLocation.longitude, 0))
        assertEquals("", row.nameText.text.toString())
        assertEquals("", row.distanceText.text)
    }

    /**
     * The exception is thrown by the bind inside poiRow, so no row is returned.
     */
    @Test(expected = StringIndexOutOfBoundsException::class)
    fun poiRow_highlightsTheKeyword_inAColourThatIsHiddenHere() {
        // the highlight colour is a hidden string: the empty text is no colour
        poiRow(TextItemAdapter(activity).apply { keyword = "Tea" }, LocationInfo("Tea House", "", "", 0.0, 0.0, 0))
    }

    @Test
    fun imageRow_showsImageAndTitle_andReportsItsTap() {
        val adapter = ImageItemAdapter(activity)
        val tapped = mutableListOf<ImageItem>()
        adapter.itemClickListener = clicks(tapped)
        // The image row takes resource ids; the title is compared with the resolved string, not
        // with the id.
        val item = ImageItem(R.drawable.ic_app, R.string.app_name)
        adapter.setItems(listOf(item))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)

        assertNotNull(holder.binding.image.drawable)
        assertEquals(activity.getString(R.string.app_name), holder.binding.title.text)
        holder.binding.root.performClick()
        assertSame(item, tapped.single())
    }
}

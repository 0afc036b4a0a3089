/*
 * Runs DefaultImageLoader against a file that does not exist, on a real FragmentActivity. A live
 * screen gets the placeholder colour and centre-crop scaling, while a finishing screen gets
 * nothing at all.
 */
package app.image

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultImageLoaderTest {
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    @Test
    fun `the picker's cover image shows the placeholder while it loads, centre-cropped`() {
        val view = ImageView(controller.get())
        controller.get().setContentView(view)
        DefaultImageLoader().loadAlbumCover(controller.get(), "/no/such/image.png", view)

        // The load finishes off the main thread, so the loop alternates idling the main looper,
        // which delivers the result, with short sleeps. It gives up after ten seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (view.drawable == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // 0xFFEEEEEE is an opaque ARGB colour. toInt() turns the unsigned literal into the signed
        // int that ColorDrawable reports.
        assertEquals(0xFFEEEEEE.toInt(), (view.drawable as ColorDrawable).color)
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.scaleType)
    }

    @Test
    fun `nothing is loaded for a screen that is finishing`() {
        val view = ImageView(controller.get())
        controller.get().finish()
        DefaultImageLoader().loadGridImage(controller.get(), "/no/such/image.png", view)

        // The sleep gives any background work time to post a result before the looper is idled.
        // FIT_CENTER is ImageView's default scale type, so an unchanged value shows the loader
        // touched nothing.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(view.drawable)
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.scaleType)
    }
}

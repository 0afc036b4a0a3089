package app.webview

import android.net.Uri
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import app.image.DefaultImageLoader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.bralarix.FileChooserChromeClient as PageFileChooser

@RunWith(RobolectricTestRunner::class)
class FileChooserChromeClientTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun clear() {
        // The static pick list is cleared so that the next test sees null, which means nothing was
        // picked.
        PictureSelector.picked = null
    }

    @Test
    fun `both clients hand the page the first picked image, with the image engine set for the picker`() {
        // Two images are picked, but each client hands the page only the first one.
        PictureSelector.picked = listOf(LocalMedia("/sdcard/DCIM/a.jpg"), LocalMedia("/sdcard/DCIM/b.jpg"))
        val answers = mutableListOf<List<Uri>>()
        val callback = ValueCallback<Array<Uri>> { answers += it.toList() }

        assertTrue(FileChooserChromeClient(null, activity).onShowFileChooser(null, callback, null))
        // The engine is static and set by the first client's call.
        assertTrue(PictureSelectionConfig.imageEngine is DefaultImageLoader)
        assertTrue(PageFileChooser(null, activity).onShowFileChooser(null, callback, null))

        val picked = listOf(Uri.parse("/sdcard/DCIM/a.jpg"))
        assertEquals(listOf(picked, picked), answers)
    }

    @Test
    fun `on cancel both clients answer the page null, and the web screen stays`() {
        var answers = 0
        // With nothing picked, the callback gets null and the activity is not finished.
        FileChooserChromeClient(null, activity).onShowFileChooser(null, { answers++; assertNull(it) }, null)
        assertFalse(activity.isFinishing)

        PageFileChooser(null, activity).onShowFileChooser(null, { answers++; assertNull(it) }, null)
        assertEquals(2, answers)
    }
}

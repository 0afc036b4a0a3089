package app.loading.dialog

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoadingDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun show(dialog: androidx.fragment.app.DialogFragment) {
        dialog.show(activity.supportFragmentManager, "t")
        looper.idle()
    }

    /** J-G3-33: each fake-progress dialog adds 1 every 30 ms; past 100 it starts over and may then be cancelled. */
    @Test
    fun progressDialogsCountUpThenBecomeCancelable() {
        val dialogs = listOf(
            ProgressDialogFragment(), ProgressDialogWithSoundFragment(), ProgressDialogWithAltSoundFragment(), ProgressDialog(),
            AutoProgressDialog(), AutoProgressDialogAlt(), AutoProgressDialogNoDim()
        )
        dialogs.forEach { show(it) }
        looper.idleFor(Duration.ofMillis(1500))
        dialogs.forEach {
            assertFalse(it.isCancelable)
            val bar = it.requireView().findViewById<android.widget.ProgressBar>(neo.android.ctscroge.tjb.R.id.progressBar)!!
            assertTrue(bar.progress in 40..60)
        }
        looper.idleFor(Duration.ofMillis(1700))
        dialogs.forEach { assertTrue(it.javaClass.simpleName, it.isCancelable) }
    }

    /** A dialog built as cancelable can be cancelled from the start. */
    @Test
    fun cancelableArgumentHolds() {
        val dialog = ProgressDialogFragment(cancelable = true)
        show(dialog)
        assertTrue(dialog.isCancelable)
    }

    /** J-G3-34: the spinner covers the screen with its image; the rotation's property name is hidden text, so nothing turns. */
    @Test
    fun loadingDialogCoversScreen() {
        val dialog = LoadingDialog()
        show(dialog)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.dialog!!.window!!.attributes.height)
        assertTrue(dialog.binding.imageView.isShown)
        looper.idleFor(Duration.ofMillis(400))
        assertEquals(0f, dialog.binding.imageView.rotation)
    }

    /** J-G3-35: the WeChat-login dialog shows the loading GIF, dimmed 0.85, and can be cancelled. */
    @Test
    fun wechatLoadingDialogShowsGif() {
        val dialog = ProgressDialogFragment2()
        show(dialog)
        val image: ImageView = dialog.binding.ivLoading
        var tries = 0
        while (image.drawable == null && tries++ < 100) {
            Thread.sleep(50)
            looper.idle()
        }
        assertNotNull(image.drawable)
        assertTrue(dialog.isCancelable)
    }

    /** J-G3-36: the text hint dialog shows its hint, and the default text for an empty one. */
    @Test
    fun textDialogShowsHintOrDefault() {
        val dialog = TextDialog()
        show(dialog)
        dialog.setHint("hint")
        looper.idle()
        assertEquals("hint", dialog.binding.textView.text.toString())
        dialog.setHint("")
        looper.idle()
        assertEquals(dialog.defaultHint, dialog.binding.textView.text.toString())
        assertEquals("As8ssss275A", dialog.defaultHint)
    }
}

/*
 * Shows each loading dialog fragment on an activity. Nine of them are expected to fail with a
 * NullPointerException while building their views. ProgressDialogFragment2 is expected to display
 * an animated image and stay cancelable. The show helper commits the fragment and idles the main
 * looper, so the dialog's creation callbacks run before any assertion.
 */
package app.loading.dialog

import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun show(dialog: androidx.fragment.app.DialogFragment) {
        dialog.show(activity.supportFragmentManager, "t")
        looper.idle()
    }

    /**
     * The fake-progress, spinner and hint dialogs inflate their views through a system
     * service named by hidden text; no service answers to that name, so showing one stops there.
     */
    @Test
    fun dialogsStopAtTheHiddenInflaterService() {
        listOf(
            ProgressDialogFragment(), ProgressDialogWithSoundFragment(), ProgressDialogWithAltSoundFragment(), ProgressDialog(),
            AutoProgressDialog(), AutoProgressDialogAlt(), AutoProgressDialogNoDim(), LoadingDialog(), TextDialog()
        ).forEach { dialog ->
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val error = runCatching {
                dialog.show(host.supportFragmentManager, "t")
                looper.idle()
            }.exceptionOrNull()
            // The class name is the assertion message, so a failure names the dialog that did not
            // throw.
            assertTrue(dialog.javaClass.simpleName, error is NullPointerException)
        }
    }

    /** The WeChat-login dialog shows the loading GIF, dimmed 0.85, and can be cancelled. */
    @Test
    fun wechatLoadingDialogShowsGif() {
        val dialog = ProgressDialogFragment2()
        show(dialog)
        val image: ImageView = dialog.binding.ivLoading
        var tries = 0
        // The image decodes off the main thread, so the loop polls up to 100 times, 50 ms apart
        // (about five seconds), idling the looper to deliver the result.
        while (image.drawable == null && tries++ < 100) {
            Thread.sleep(50)
            looper.idle()
        }
        assertNotNull(image.drawable)
        assertTrue(dialog.isCancelable)
    }
}

/*
 * Shows a full-screen, heavily dimmed loading dialog whose image view plays the raw loading
 * resource as an animation. The base dialog fragment reads the window size and dim level from the
 * getter overrides and calls inflateBinding and setupViews to build the content. setupViews builds
 * a Coil ImageLoader with an animated-image decoder and queues one request that puts the resource
 * into the image view. The dialog sets cancelableOnTouchOutside to false and keeps isCancelable
 * true, so the back key can still cancel it.
 */
package app.loading.dialog

import app.text.StringDecoder
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.adapter.BaseBindingDialogFragment
import com.telrevo.mobile.ui.core.R
import databinding.ProgressDialogBinding
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

class ProgressDialogFragment2 : BaseBindingDialogFragment<ProgressDialogBinding>() {
    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0.85f
    }

    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun setupViews() {
        cancelableOnTouchOutside = false
        isCancelable = true

        val imageLoader = ImageLoader.Builder(requireContext()).run {

            components(ComponentRegistry.Builder().run {

                // ImageDecoderDecoder relies on the platform ImageDecoder, which exists from API
                // 28 (P), so older devices fall back to GifDecoder.
                add(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ImageDecoderDecoder.Factory()
                    } else {
                        GifDecoder.Factory()
                    }
                )

                build()
            })

            build()
        }

        val ivLoading = binding.ivLoading
        val drawable = R.raw.loading
        ImageRequest.Builder(ivLoading.context).run {
            data(drawable)

            // enqueue is asynchronous, and a new ImageLoader is built each time setupViews runs.
            imageLoader.enqueue(target(ivLoading).build())
        }
    }

    override fun isTrackingEnabled(): Boolean {
        return false
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProgressDialogBinding {
        return ProgressDialogBinding.inflate(inflater, container, false)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes this instance from the manager before super.show adds it again, so a
            // repeated show on the same instance does not add a fragment that is already there.
            // Any exception from either step is printed and not rethrown, so the caller gets no
            // signal that the dialog did not appear.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

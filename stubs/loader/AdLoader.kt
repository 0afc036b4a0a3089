// Stands for the builder form of the obfuscated image loader (Coil's ImageLoader.Builder with its components) that
// ProgressDialogFragment2 uses. A working replacement: it builds the one loader.ImageLoader, which loads through Glide.
package loader

import android.content.Context

object AdLoader {
    class Builder(private val context: Context) {
        /** The decoder chosen for animated images; Glide decodes GIFs itself, so the choice is only kept. */
        var nativeAdOptions: NativeAdOptions? = null

        fun build() = ImageLoaders.get(context)
    }
}

class NativeAdOptions private constructor(val videoOptions: Any?) {
    class Builder {
        private var videoOptions: Any? = null

        fun setVideoOptions(options: Any) = apply { videoOptions = options }

        fun build() = NativeAdOptions(videoOptions)
    }
}

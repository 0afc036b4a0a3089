// Stands for the obfuscated image-request API (a Coil-shaped ImageRequest and its builder) that the app
// builds its image loads with. A working replacement: loader.ImageLoaders hands the request on to Glide.
package request

import android.content.Context
import android.widget.ImageView
import transform.RoundedCorners

/** One image load: what to load ([data]), where to show it, at what size, and whether caches may be used. */
class AdRequest private constructor(
    val context: Context,
    val data: Any?,
    val target: ImageView?,
    val width: Int,
    val height: Int,
    val placeholderRes: Int,
    val cacheEnabled: Boolean,
    val corners: RoundedCorners?
) {
    class ImageRequestBuilder(val context: Context) {
        /** The image's address; the ad unit's image address stands in when no url is set. */
        var url: String? = null
        var adUnitId: String? = null
        var placeholderRes = 0
        private var target: ImageView? = null
        private var width = 0
        private var height = 0
        private var cacheEnabled = true
        private var corners: RoundedCorners? = null

        fun into(view: ImageView) = apply { target = view }

        fun resize(width: Int, height: Int) = apply { this.width = width; this.height = height }

        fun placeholder(res: Int) = apply { placeholderRes = res }

        fun setCacheEnabled(enabled: Boolean) = apply { cacheEnabled = enabled }

        fun transform(corners: RoundedCorners) = apply { this.corners = corners }

        fun build() = AdRequest(context, url ?: adUnitId, target, width, height, placeholderRes, cacheEnabled, corners)
    }
}

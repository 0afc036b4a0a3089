/*
 * Connects the picture selector's ImageEngine interface to Coil. Each load method first checks the
 * context with ActivityCompatHelper.assertValidRequest and returns without loading if the check
 * fails. Otherwise it builds an ImageRequest for the URL and enqueues it on the context's Coil
 * image loader, which fills the target ImageView asynchronously. The variants differ only in scale
 * type, fixed decode size, placeholder and rounded corners. init and clearMemory do nothing, so no
 * call order is needed.
 */
package app.image

import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.R

/**
 * Image loader that builds a new request for every call.
 */
class DefaultImageLoader : ImageEngine {
    /**
     * Nothing to prepare, because each load fetches the Coil loader from its context.
     */
    override fun init(context: Context?) {}

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        val builder = ImageRequest.Builder(context)
        builder.data(url)
        val request = builder
            .target(imageView)
            .build()
        context.imageLoader
            .enqueue(request)
    }

    override fun clearMemory(context: Context?) {}

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // Set on the view itself so the 180x180 rounded bitmap is cropped to fill it.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = ImageRequest.Builder(context)
        builder.data(url)
        val request = builder
            .transformations(
                RoundedCornersTransformation(
                    8f,
                    8f,
                    8f,
                    8f
                )
            )
            .size(180, 180)
            .placeholder(R.drawable.Cx3x503Cxxx)
            .target(imageView)
            .build()
        context.imageLoader
            .enqueue(request)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = ImageRequest.Builder(context)
        builder.data(url)
        val request = builder
            .size(270, 270)
            .placeholder(R.drawable.Cx3x503Cxxx)
            .target(imageView)
            .build()
        context.imageLoader
            .enqueue(request)
    }

    override fun loadImage(
        context: Context?,
        imageView: ImageView?,
        url: String?,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        context?.let {
            val builder = ImageRequest.Builder(it)
            // Size is applied only when both bounds are positive; for example, maxWidth 0 with
            // maxHeight 600 adds no size limit.
            if (maxWidth > 0 && maxHeight > 0) {
                builder.size(maxWidth, maxHeight)
            }

            // With a null view, the request gets neither data nor target, but it is still built
            // and enqueued.
            if (imageView != null) {
                builder.data(url)
                builder.target(imageView)
            }

            val request = builder.build()
            it.imageLoader
                .enqueue(request)
        }

    }

}

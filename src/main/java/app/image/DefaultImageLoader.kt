package app.image

import request.AdRequest
import transform.RoundedCorners
import loader.ImageLoaders
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.R

/**
 * Image loader that builds a new request for every call.
 */
class DefaultImageLoader : ImageEngine {
    override fun init(context: Context?) {}

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        val builder = AdRequest.ImageRequestBuilder(context)
        builder.url = url
        val request = builder
            .into(imageView)
            .build()
        ImageLoaders.with(context)
            .load(request)
    }

    override fun clearMemory(context: Context?) {}

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = AdRequest.ImageRequestBuilder(context)
        builder.url = url
        val request = builder
            .transform(
                RoundedCorners(
                    8f,
                    8f,
                    8f,
                    8f
                )
            )
            .resize(180, 180)
            .placeholder(R.drawable.Cx3x503Cxxx)
            .into(imageView)
            .build()
        ImageLoaders.with(context)
            .load(request)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = AdRequest.ImageRequestBuilder(context)
        builder.url = url
        val request = builder
            .resize(270, 270)
            .placeholder(R.drawable.Cx3x503Cxxx)
            .into(imageView)
            .build()
        ImageLoaders.with(context)
            .load(request)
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
            val builder = AdRequest.ImageRequestBuilder(it)
            if (maxWidth > 0 && maxHeight > 0) {
                builder.resize(maxWidth, maxHeight)
            }

            if (imageView != null) {
                builder.url = url
                builder.into(imageView)
            }

            val request = builder.build()
            ImageLoaders.with(it)
                .load(request)
        }

    }

}

// Stands for the obfuscated image-loader API (a Coil-shaped ImageLoader) under its provider names.
// A working replacement: each request is loaded by Glide.
package loader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import request.AdRequest
import request.AdResult
import request.AdResultDrawable
import request.AdResultError

object ImageLoaders {
    fun get(context: Context) = ImageLoader(context.applicationContext)

    fun getAdLoader(context: Context) = get(context)

    fun with(context: Context) = RequestQueue(get(context))
}

/** Coil's enqueue: starts the load on the main thread's scope and returns at once. */
class RequestQueue(private val loader: ImageLoader) {
    fun load(request: AdRequest) = CoroutineScope(Dispatchers.Main.immediate).launch { loader.load(request) }
}

class ImageLoader(private val context: Context) {

    /** Loads the request's image (and shows it in the request's view, if any); an error comes back as [AdResultError]. */
    suspend fun load(request: AdRequest): AdResult {
        val result = withContext(Dispatchers.IO) {
            try {
                val builder = Glide.with(context).load(request.data)
                    .skipMemoryCache(!request.cacheEnabled)
                    .diskCacheStrategy(if (request.cacheEnabled) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
                    .let { b -> request.corners?.run { b.transform(GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft)) } ?: b }
                val target = if (request.width > 0 && request.height > 0) builder.submit(request.width, request.height) else builder.submit()
                AdResultDrawable(target.get())
            } catch (e: Exception) {
                AdResultError(e)
            }
        }
        request.target?.let { view ->
            withContext(Dispatchers.Main) {
                if (result.drawable != null) view.setImageDrawable(result.drawable) else if (request.placeholderRes != 0) view.setImageResource(request.placeholderRes)
            }
        }
        return result
    }

    /** Starts the load and returns at once (the builder form's call): the view shows the image, a GIF animated. */
    fun loadAd(request: AdRequest) {
        request.target?.let { Glide.with(context).load(request.data ?: request.placeholderRes).into(it) }
    }
}

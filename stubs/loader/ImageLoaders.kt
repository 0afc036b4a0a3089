// Stands for the obfuscated image-loader API (a Coil-shaped ImageLoader) under its provider names.
// A working replacement: each request is loaded by Glide.
package loader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import request.AdRequest
import request.AdResult
import request.AdResultDrawable
import request.AdResultError

object ImageLoaders {
    fun get(context: Context) = ImageLoader(context.applicationContext)

    fun getAdLoader(context: Context) = get(context)

    fun with(context: Context) = get(context)
}

class ImageLoader(private val context: Context) {

    /** Loads the request's image (and shows it in the request's view, if any); an error comes back as [AdResultError]. */
    suspend fun load(request: AdRequest): AdResult {
        val result = withContext(Dispatchers.IO) {
            try {
                val builder = Glide.with(context).load(request.data)
                    .skipMemoryCache(!request.cacheEnabled)
                    .diskCacheStrategy(if (request.cacheEnabled) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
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
}

// Stands for PictureSelector's ImageEngine under the obfuscated name the app bundles: how the picker draws images.
package engine

import android.content.Context
import android.widget.ImageView

interface ImageLoader {
    fun init(context: Context?)
    fun loadImage(context: Context, url: String, imageView: ImageView)
    fun clearMemory(context: Context?)
    /** The album cover. */
    fun loadRoundedImage(context: Context, url: String, imageView: ImageView)
    /** The grid item. */
    fun loadThumbnail(context: Context, url: String, imageView: ImageView)
    /** The preview, within a maximum size. */
    fun loadResized(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int)
}

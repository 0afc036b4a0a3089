// Stands for PictureSelector's ImageEngine (com.luck.picture.lib.engine): how the picker draws images.
package com.luck.picture.lib.engine

import android.content.Context
import android.widget.ImageView

interface ImageEngine {
    fun init(context: Context?)
    fun loadImage(context: Context, url: String, imageView: ImageView)
    fun clearMemory(context: Context?)
    fun loadAlbumCover(context: Context, url: String, imageView: ImageView)
    fun loadGridImage(context: Context, url: String, imageView: ImageView)
    /** The preview, within a maximum size. */
    fun loadImage(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int)
}

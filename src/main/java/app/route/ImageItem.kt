package app.route

/** A row of [ImageItemAdapter]: an image and a title, both resources. */
data class ImageItem(val imageRes: Int, val title: Int)

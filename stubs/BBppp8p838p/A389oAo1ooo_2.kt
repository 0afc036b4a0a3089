// Stands for the obfuscated rounded-corners transformation (the shape of Coil's RoundedCornersTransformation:
// top-left, top-right, bottom-left, bottom-right radii in px); carried out by Glide's GranularRoundedCorners.
package BBppp8p838p

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners

class A389oAo1ooo_2(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
    val transformation = GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft)
}

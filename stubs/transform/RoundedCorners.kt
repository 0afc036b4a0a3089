// Stands for the obfuscated image-request API's rounded-corner transformation (Coil-shaped RoundedCornersTransformation).
// loader.ImageLoaders hands it on to Glide.
package transform

/** Corner radii in px. */
class RoundedCorners(val topLeft: Float, val topRight: Float, val bottomLeft: Float, val bottomRight: Float)

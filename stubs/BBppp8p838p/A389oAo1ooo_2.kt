// Stands for the obfuscated rounded-corners transformation under its other package name: it is transform.RoundedCorners
// (top-left, top-right, bottom-left, bottom-right radii in px), which loader.ImageLoaders hands on to Glide.
package BBppp8p838p

typealias A389oAo1ooo_2 = transform.RoundedCorners

// Stands for the obfuscated image loader's GIF decoder factories (Coil's ImageDecoderDecoder.Factory from API 28,
// GifDecoder.Factory below). Glide, which does the loading (loader.ImageLoader), decodes GIFs itself: these only name the choice.
package media

class VideoOptions {
    class Options
}

class LoadingDrawable {
    class Options
}

// Stands for the results of the obfuscated image-request API (Coil-shaped SuccessResult / ErrorResult).
package request

import android.graphics.drawable.Drawable

/** What an image load gave: the image, or the error. */
sealed class AdResult {
    abstract val drawable: Drawable?

    fun drawable(): Drawable? = drawable
}

class AdResultDrawable(override val drawable: Drawable) : AdResult()

class AdResultError(val throwable: Throwable) : AdResult() {
    override val drawable: Drawable? = null
}

// Stands for the obfuscated image loader under its other package name: A187wAww0ww(context) gives the loader,
// A114tt3ttAt(request) enqueues a request; both hand on to loader.ImageLoaders (Glide).
package B640fBff3ff

import android.content.Context
import loader.ImageLoaders
import loader.RequestQueue
import request.AdRequest

class A141ppA4ppp_2 private constructor(private val queue: RequestQueue) {

    fun A114tt3ttAt(request: AdRequest) {
        queue.load(request)
    }

    companion object {
        @JvmStatic
        fun A187wAww0ww(context: Context): A141ppA4ppp_2 = A141ppA4ppp_2(ImageLoaders.with(context))
    }
}

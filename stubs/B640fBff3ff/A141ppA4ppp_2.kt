// Stands for the obfuscated image loader (the shape of Coil's ImageLoader): A187wAww0ww(context) gives the
// loader, A114tt3ttAt(request) enqueues a request. This replacement hands the request on to Glide.
package B640fBff3ff

import BBd806dddd3.A712d8dddAd_2
import android.content.Context
import com.bumptech.glide.Glide

class A141ppA4ppp_2 private constructor(private val context: Context) {

    // enqueue: load the request's data into its image view, with its transformations
    fun A114tt3ttAt(request: A712d8dddAd_2) {
        val target = request.target ?: return
        var builder = Glide.with(target).load(request.A187wAww0ww_4)
        request.transformations.forEach { builder = builder.transform(it.transformation) }
        builder.into(target)
    }

    companion object {
        @JvmStatic
        fun A187wAww0ww(context: Context): A141ppA4ppp_2 = A141ppA4ppp_2(context)
    }
}

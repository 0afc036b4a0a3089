// Stands for the obfuscated image request builder (the shape of Coil's ImageRequest.Builder):
// A114tt3ttAt_2(context) makes one, A187wAww0ww_4 is its data (the url), B940Booo1oo(view) its target,
// BB4236sssss(...) its transformations, A3mm387mAmm() builds it. Carried out by B640fBff3ff.A141ppA4ppp_2 (Glide).
package BBd806dddd3

import BBppp8p838p.A389oAo1ooo_2
import android.content.Context
import android.widget.ImageView

class A712d8dddAd_2 private constructor(val context: Context) {
    var A187wAww0ww_4: Any? = null
    var target: ImageView? = null
        private set
    val transformations = mutableListOf<A389oAo1ooo_2>()

    fun B940Booo1oo(imageView: ImageView): A712d8dddAd_2 = apply { target = imageView }

    fun BB4236sssss(vararg transformation: A389oAo1ooo_2): A712d8dddAd_2 = apply { transformations += transformation }

    fun A3mm387mAmm(): A712d8dddAd_2 = this

    companion object {
        @JvmStatic
        fun A114tt3ttAt_2(context: Context): A712d8dddAd_2 = A712d8dddAd_2(context)
    }
}

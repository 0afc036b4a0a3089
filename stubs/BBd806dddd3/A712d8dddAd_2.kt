// Stands for the obfuscated image request builder under its other package name: request.AdRequest's builder.
// A114tt3ttAt_2(context) makes one, A187wAww0ww_4 is its data (the url), B940Booo1oo(view) its target,
// BB4236sssss(corners) its transformation, A3mm387mAmm() builds the request.
package BBd806dddd3

import android.content.Context
import android.widget.ImageView
import request.AdRequest
import transform.RoundedCorners

class A712d8dddAd_2 private constructor(private val builder: AdRequest.ImageRequestBuilder) {
    var A187wAww0ww_4 by builder::url

    fun B940Booo1oo(imageView: ImageView): A712d8dddAd_2 = apply { builder.into(imageView) }

    fun BB4236sssss(corners: RoundedCorners): A712d8dddAd_2 = apply { builder.transform(corners) }

    fun A3mm387mAmm(): AdRequest = builder.build()

    companion object {
        @JvmStatic
        fun A114tt3ttAt_2(context: Context): A712d8dddAd_2 = A712d8dddAd_2(AdRequest.ImageRequestBuilder(context))
    }
}

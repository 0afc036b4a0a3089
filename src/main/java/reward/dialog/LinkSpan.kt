/*
 * A color span whose click does nothing. HintSpan is simply another name for it.
 */
package reward.dialog

import android.view.View
import app.ads.banner.ColorSpan

class LinkSpan(color: Int) : ColorSpan(color) {

    override fun onClick(widget: View) {
    }
}

typealias HintSpan = LinkSpan

/*
 * Builds the list of function items for the screen and publishes it through a StateFlow that
 * observers collect.
 */
package app.coinreward

import android.app.Application
import ads.banner.BannerAds
import app.adapter.AdViewModel
import app.text.StringDecoder
import app.network.NetworkState
import kotlinx.coroutines.flow.MutableStateFlow

class FunctionViewModel(application: Application) : AdViewModel(application) {

    val functions: MutableStateFlow<List<FunctionItem>> = MutableStateFlow(emptyList())

    fun loadFunctions() {
        // Online with banners not hidden selects the first set of four names; offline or with
        // banners hidden selects the second.
        val functionNames = if (NetworkState.isOnline() && !BannerAds.isHidden()) {
            listOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
            )
        } else {
            listOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
            )
        }
        // Replaces the whole list with a fresh mapping, including newly created fragments.
        functions.value = FunctionMapper.toItems(functionNames)
    }
}

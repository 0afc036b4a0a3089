/*
 * Asks ConnectivityManager whether the active network is connected. It answers false when there is
 * no application context, no service or no active network. isOnline and isNetworkAvailable run the
 * same test.
 */
package app.network

import android.net.ConnectivityManager
import app.util.AppContextHolder

/** Whether the device has a connected network now. */
object NetworkState {
    /** `Network.NetworkState` where this object is imported as `Network`. */
    val NetworkState: NetworkState get() = this

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        // A missing context or service counts as offline, not as an error.
        val manager = AppContextHolder.context?.getSystemService(ConnectivityManager::class.java) ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun isOnline() = isConnected()
    fun isNetworkAvailable() = isConnected()
}

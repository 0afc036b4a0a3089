/*
 * Receives the loaded ad configuration, or null when loading failed.
 */
package app.ads

import ads.config2.AdConfig

interface LoadCallback {
    fun onAdLoaded(adReq: AdConfig?)
}

package ads.loader

import ads.core.AdInstance

interface AdLoadCallback {

    fun onAdLoaded(adFlyweight:AdInstance)

    fun onLoadFailed() {}

    // The failure callback under the names its implementers give it: each hands on to the next, so the one
    // an implementer overrides is reached.
    fun onAdFailed() = onAdLoadFailed()
    fun onAdLoadFailed() = onAdFailedToLoad()
    fun onAdFailedToLoad() = onAdUnavailable()
    fun onAdUnavailable() = onAdLoadError()
    fun onAdLoadError() = onLoadFailed()

}

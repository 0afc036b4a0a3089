package ads.loader

import ads.core.AdInstance

interface AdLoadCallback {

    fun onAdLoaded(adFlyweight:AdInstance)

    fun onLoadFailed()

}

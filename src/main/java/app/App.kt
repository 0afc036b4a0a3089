/*
 * Starts the app-wide parts in order: the instance, the context, AMap's privacy flags, the ad
 * platforms, and the first slot request.
 */
package app

import android.app.Application
import ads.config2.AdConfig
import ads.core.registerAdPlatforms
import app.ads.LoadCallback
import app.ads.SlotManager
import app.util.AppContextHolder
import com.amap.api.services.core.ServiceSettings

/** The Application: joins the app-wide parts at start. */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, so that App.instance can be used by anything later in the start. Reading it
        // before onCreate throws, because it is lateinit.
        instance = this
        AppContextHolder.init(this)
        // AMap's search answers only once the app has told it that its privacy terms were shown and agreed.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        // The platforms are registered before the slot request below, so their loaders are already
        // in the registry.
        registerAdPlatforms()
        // The ad config, with the remote settings, arrives at start (the first ad load uses it).
        SlotManager.instance.acquireSlot(object : LoadCallback {
            // The result is ignored here.
            override fun onAdLoaded(adReq: AdConfig?) {}
        })
    }

    /** The prepackaged databases, copied from the assets. */
    fun appDatabase() = DatabaseAssets

    object DatabaseAssets {
        /** The assets folder that holds the prepackaged databases (Room's convention). */
        fun assetDir() = "databases"
    }

    companion object {
        /**
         * Set in onCreate. Reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }
}

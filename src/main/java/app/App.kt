package app

import android.app.Application
import ads.core.registerAdPlatforms
import app.util.AppContextHolder

/** The Application: joins the app-wide parts at start. */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextHolder.init(this)
        registerAdPlatforms()
    }

    /** The prepackaged databases, copied from the assets. */
    fun appDatabase() = DatabaseAssets

    object DatabaseAssets {
        /** The assets folder that holds the prepackaged databases (Room's convention). */
        fun assetDir() = "databases"
    }

    companion object {
        lateinit var instance: App
    }
}

/*
 * Tracks whether the process is still in its cold launch. The flag starts true and becomes false
 * the first time the whole app moves to the background. canChangeIcon is only stored here.
 */
package app.launch

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * The app's process-lifecycle observer: the launch is cold until the app first goes to the background.
 */
class ApplicationLifecycleObserver private constructor() : DefaultLifecycleObserver {
    private var coldLaunch = true
    private var canChangeIcon = true

    init {
        // Registering in init means SINGLETON starts observing as soon as the companion is loaded.
        // The process lifecycle reports onStop only once every activity has stopped.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun setCanChangeIcon(canChange: Boolean) {
        canChangeIcon = canChange
    }

    override fun onStop(owner: LifecycleOwner) {
        // Once set to false, coldLaunch never returns to true within this process.
        coldLaunch = false
    }

    companion object {
        @JvmField
        val SINGLETON = ApplicationLifecycleObserver()

        @JvmStatic
        fun isColdLaunch(): Boolean = SINGLETON.coldLaunch
    }
}

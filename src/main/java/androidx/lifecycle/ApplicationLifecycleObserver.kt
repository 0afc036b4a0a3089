package androidx.lifecycle

/**
 * The app's own process-lifecycle observer (not an AndroidX class, though it sits in that package):
 * the launch is cold until the app first goes to the background.
 */
class ApplicationLifecycleObserver private constructor() : DefaultLifecycleObserver {
    private var coldLaunch = true
    private var canChangeIcon = true

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun setCanChangeIcon(canChange: Boolean) {
        canChangeIcon = canChange
    }

    override fun onStop(owner: LifecycleOwner) {
        coldLaunch = false
    }

    companion object {
        @JvmField
        val SINGLETON = ApplicationLifecycleObserver()

        @JvmStatic
        fun isColdLaunch(): Boolean = SINGLETON.coldLaunch
    }
}

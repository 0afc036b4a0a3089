/*
 * Base for the ad dialog tests. setUpAds clears global state, installs a three-slot config and
 * turns ads on, and builds the host activity last so it starts against that state. resetChannel
 * clears the membership after each test. pass, show and shown let subclasses advance the main
 * looper, open a dialog and find it again.
 */
package ads.bid

import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot
import ads.config2.ParallelConfig
import ads.useAdConfig
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.context.AdConfigHolder
import membership.MembershipState
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A host activity and an ad config where slots 1020, 2001 and 2002 each hold one Kuaishou ad. */
abstract class AdDialogTestBase {
    lateinit var activity: FragmentActivity

    @Before
    fun setUpAds() {
        eventbus.freshEventBus()
        useAdConfig(AdConfig(mapOf(5 to "ks-app"), null, listOf(1020, 2001, 2002).map {
            AdSlot(it, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdModel(5, "$it", "400", 0, 1))), null)
        }))
        AdConfigHolder.instance.config.isEnabled = true
        // FirstTaskManager is switched off and its status cleared so that nothing from an earlier
        // test carries over.
        FirstTaskManager.enabled = false
        FirstTaskManager.statusInfo = null
        app.config.AppConfig.save("", null) // the ad records are kept for the process
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun resetChannel() = MembershipState.update("", 0)

    /**
     * Lets [ms] of main-thread time pass, giving the ad loads their turn. A delay inside launchWhenResumed runs on the
     * wall clock (its pausing dispatcher has no clock of its own), so [realTime] lets as much real time pass as well.
     */
    fun pass(ms: Long, realTime: Boolean = false) = repeat((ms / 100).toInt()) {
        // Only whole 100 ms steps run: pass(250) idles twice for 200 ms, and anything under 100 ms
        // runs nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(if (realTime) 100 else 10)
    }

    fun <T : DialogFragment> show(dialog: T): T {
        dialog.show(activity.supportFragmentManager, "dialog")
        // One 100 ms step lets the show transaction commit before the dialog is returned.
        pass(100)
        return dialog
    }

    /** The dialog on top of the host now. */
    inline fun <reified T> shown(): T = activity.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** The loading dialogs (app.loading.dialog) inflate through a system service named by hidden text: none answers, so they stop there. */
    fun stoppedAtLoadingDialog(error: Throwable?) = error is NullPointerException &&
        error.stackTrace.any { it.className.startsWith("app.loading.dialog.") && it.methodName == "inflateBinding" }
}

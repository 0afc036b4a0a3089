/*
 * Ad load callback for the coin reward dialog. On success it calls refreshAd with 1020, reports
 * the load under the dialog's screen name, and shows the ad in the dialog's ad container with a
 * RewardAdListener. On failure it only calls refreshAd.
 */
package reward.dialog

import ads.core.AdInstance
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.EventReporter
import androidx.constraintlayout.widget.ConstraintLayout
import ads.core.ActivityLifecycleTracker as ActivityTracker
import app.text.StringLookup

class AdShowListener(
    private val dialog: CoinRewardDialog
) : AdLoadCallback {

    override fun onAdLoaded(adFlyweight: AdInstance) {
        AdSlotManager.instanceLazy.refreshAd(1020)
        EventReporter.instance.trackAdLoaded(dialog.getScreenName() + StringLookup.decode("", ""))
        // With no tracked current activity, the ad is refreshed and reported but never shown.
        ActivityTracker.getInstance().currentActivity?.let {
            val container: ConstraintLayout = dialog.binding.adContainer
            adFlyweight.show(it, container, RewardAdListener(dialog))
        }
    }

    override fun onAdLoadFailed() {
        AdSlotManager.instanceLazy.refreshAd(1020)
    }
}

/*
 * Loads slot 2001 into the fragment's ad container. A failed load or a failed show dismisses the
 * dialog. The bid report stores the ad's AdRecord and then moves on.
 */
package ads.bid

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import androidx.lifecycle.lifecycleScope
import records.AdRecord

/**
 * The splash dialog's ad step (SplashAdDialog's showAdButton opens it): it holds the reward ad (slot 2001) in the
 * splash layout's ad container; a click marks the reward, and when the ad closes its record is kept and
 * SplashAdDialog.initViews moves on to the next task screen. A failed load closes it.
 */
class AdContainerDialogFragment : SplashAdDialog() {
    override fun setupViews() {
        // The button stays unclickable for the whole time this step holds the ad, and nothing here
        // turns it back on.
        binding.showAdButton.isClickable = false
        // The load runs in the fragment's lifecycleScope, which androidx cancels when the
        // fragment's lifecycle is destroyed.
        AdSlotManager.instance.loadAd(2001, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdInstance) {
                adFlyweight.show(requireActivity(), binding.adContainer, object : AdEventListener {
                    override fun onAdShown() {}

                    override fun onAdShowError(error: ApiError) {
                        // The state-loss variant dismisses even when the fragment's state has
                        // already been saved, where a plain dismiss would throw.
                        dismissAllowingStateLoss()
                    }

                    override fun onAdClicked() {
                        markInitialized()
                    }

                    override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                        AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
                        // The record is stored before initViews runs, so it is already in place
                        // when the next screen starts.
                        FirstTaskManager.statusInfo = AdRecord(uuid, slotId, platformId, adId, price, adActivityTime)
                        initViews()
                    }
                })
            }

            override fun onAdFailed() {
                // A load failure ends the step the same way a show error does.
                dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }
}

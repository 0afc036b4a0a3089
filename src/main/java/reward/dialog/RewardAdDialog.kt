/*
 * Runs a tiny, undimmed, non-cancellable dialog that loads a reward ad for one task position and
 * turns the ad's callbacks into coin rewards. setupViews reads the position from the arguments
 * built by newInstance, starts an ad load with this dialog as callback, and listens on the event
 * bus for a TaskSlot with that position. Load, show and reward errors notify the host and dismiss,
 * while a bid report stores an AdRecord under the position and starts the task reward. rewardCoins
 * is the shared exit: once resumed it shows the coin dialog, passes it the listeners, then
 * notifies the host and closes.
 */
package reward.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import dialogs.DialogShower
import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import records.AdRecord
import analytics.EventReporter as Analytics
import bidding.RewardCallback as AdRewardCallback
import app.task.reward.TaskRewardHandler
import app.config.AppConfig
import app.report.ErrorReporter
import eventbus.EventBus
import eventbus.EventChannel
import app.task.reward.TaskSlot
import app.text.StringDecoder
import com.telrevo.mobile.ui.core.createCoinTaskDialog
import kotlinx.coroutines.Dispatchers
import reward.databinding.DialogRewardAdBinding

internal class RewardAdDialog : RewardBaseDialog<DialogRewardAdBinding>(), AdLoadCallback, AdEventListener,
    AdRewardCallback {

    /**
     * Assigned in setupViews before any load starts, so every ad callback below sees the position
     * from the arguments.
     */
    private var taskPosition = StringDecoder.decode("","")

    override fun getScreenName() = StringDecoder.decode("","")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRewardAdBinding {
        return DialogRewardAdBinding.inflate(inflater,container,false)
    }

    /**
     * With a 1 by 1 window and zero dim, the host screen stays visible while the ad renders into
     * adContainer.
     */
    override fun getWindowWidth() = 1

    override fun getWindowHeight() = 1

    override fun getDimAmount() = 0.0f

    override fun isTrackingEnabled() = false

    /**
     * A failed load still sends affirm to the host, unlike the show and reward errors, which send
     * close.
     */
    override fun onAdLoadFailed() {
        notifyHostAffirm()
        dismissAllowingStateLoss()
    }

    override fun onAdLoaded(adFlyweight: AdInstance) {
        notifyHostAffirm()
        // Passing this as the listener routes bid reports and show errors for this ad to the
        // overrides below.
        adFlyweight.show(requireActivity(),binding.adContainer,this)
    }

    override fun onAdShowError(adError: ApiError) {
        Analytics.track("", "", ErrorReporter)
        notifyHostClose()
        dismissAllowingStateLoss()
    }

    override fun  onAdClicked() {
    }

    override fun onAdClosed() {
    }

    override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        showHint(StringDecoder.decode("",""))
        taskPosition.let {
            // The record is saved first and then read back with getAdRecord, so loadStartReward
            // gets the stored record for the same position.
            AppConfig.saveAdRecord(
                it,
                AdRecord(
                    uuid,
                    slotId,
                    platformId,
                    adId,
                    price,
                    adActivityTime
                )
            )
            TaskRewardHandler().loadStartReward(it, AppConfig.getAdRecord(it))
        }

    }

    override fun onRewardCoins(rewardCoinNumber: Long) {
        // The coin dialog takes an Int, so the reported count is narrowed here.
        rewardCoins(rewardCoinNumber.toInt())
    }

    override fun onRewardError(code: Int, message: String) {
        ErrorReporter.report(StringDecoder.decode("",""))
        notifyHostClose()
        dismissAllowingStateLoss()
    }

    private var slotId:Int?=null

    override fun setupViews() {
        taskPosition = arguments?.getString(StringDecoder.decode("","")) ?: StringDecoder.decode("","")
        // Neither back nor an outside touch can close the dialog; only the ad, error and reward
        // paths dismiss it.
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        notifyHostAction()
        // Bound to lifecycleScope, so the load is tied to this dialog's lifecycle.
        AdSlotManager.getInstance().loadAd(2000,callback = this, scope = lifecycleScope)
        // Delivered on the main thread only while at least STARTED; TaskSlot events for other
        // positions are ignored.
        EventBus.get(EventChannel::class.java)
            .observeEvent(this, TaskSlot::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { taskCompletedMessage: TaskSlot ->
                if (taskCompletedMessage.position == taskPosition) {
                    // With a slot id that canShowAd allows, a second ad is loaded and the event's
                    // reward is granted only from its bid report; if that ad fails to load or
                    // show, this path grants nothing. Without an allowed slot the reward is
                    // granted at once.
                    slotId?.let {id->
                        if (AdSlotManager.getInstance().canShowAd(id, 0, 0)){
                            AdSlotManager.getInstance().loadAd(slotId = id, callback = object : AdLoadCallback{
                                override fun onAdLoaded(adFlyweight: AdInstance) {
                                    // Showing waits until resumed, so requireActivity and binding
                                    // are used only while the view is active.
                                    lifecycleScope.launchWhenResumed {
                                        adFlyweight.show(requireActivity(),binding.adContainer,object : AdEventListener{
                                            override fun onAdShowError(adError: ApiError) {
                                            }

                                            override fun onAdClicked() {
                                            }

                                            override fun onAdClosed() {
                                            }

                                            override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                                AdParamValidator.validateParams("", "", uuid,
                                                    "", "", adId, "",
                                                    "", requestId)
                                                rewardCoins(taskCompletedMessage.reward)
                                            }
                                        })
                                    }
                                }

                                override fun onAdLoadFailed() {
                                }
                            }, scope = lifecycleScope)
                        }else{
                            rewardCoins(taskCompletedMessage.reward)
                        }
                    }?:kotlin.run {
                        rewardCoins(taskCompletedMessage.reward)
                    }
                }
            }
    }

    private fun rewardCoins(coinNum: Int){
        lifecycleScope.launchWhenResumed {
            val dialog = createCoinTaskDialog(coinNum)
            dialog.setOnRewardListener(rewardListener)
            dialog.setDismissListener(dismissListener)
            // Cleared after it is handed to the coin dialog, so this dialog no longer holds the
            // listener.
            dismissListener = null
            val fragmentManager = requireActivity().supportFragmentManager
            DialogShower.show("",
                "",
                fragmentManager,
                "",
                "",
                dialog,
                fragmentManager)

            // The host gets affirm and then close before this dialog dismisses itself, all after
            // the coin dialog is shown.
            notifyHostAffirm()
            notifyHostClose()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(taskPosition: String): RewardAdDialog {
            val dialog = RewardAdDialog()
            val bundle = Bundle()
            // Stored under the same key setupViews reads the position from.
            bundle.putString(StringDecoder.decode("",""), taskPosition)
            dialog.arguments = bundle
            return dialog
        }
    }
}

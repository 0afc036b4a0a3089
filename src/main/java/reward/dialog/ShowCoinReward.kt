/*
 * Swaps a reward dialog for a new coin dialog built for the given coin count, passing on its
 * reward listener and view model before dismissing it.
 */
package reward.dialog

import dialogs.DialogShower
import com.telrevo.mobile.ui.core.createCoinTaskDialog as createRewardDialog

suspend fun showCoinReward(
    coinNum: Int,
    dialog: RewardBaseDialog<*>
) {
    val rewardDialog = createRewardDialog(coinNum)
    rewardDialog.setOnRewardListener(dialog.rewardListener)
    rewardDialog.setViewModel(dialog.viewModel)
    dialog.dismissListener = null
    // With no activity the new dialog is never shown, yet the host is still notified and the old
    // dialog dismissed.
    dialog.activity?.let {
        val manager = it.supportFragmentManager
        DialogShower.show("", "", manager, "", "", rewardDialog, manager)
    }
    dialog.notifyHostAffirm()
    dialog.notifyHostClose()
    // Allowing state loss lets the dismissal go ahead even after the host's state has been saved.
    dialog.dismissAllowingStateLoss()
}

/** Hands the task's coins on to the channel's coin dialog in place of [dialog]. */
object CoinOverlay {
    suspend fun show(dialog: RewardBaseDialog<*>, coinNum: Int) = showCoinReward(coinNum, dialog)
}

package reward.dialog

import dialogs.DialogShower as AdLoadListener
import com.telrevo.mobile.ui.core.createRewardDialog

suspend fun showCoinReward(
    coinNum: Int,
    dialog: CoinRewardDialog
) {
    val rewardDialog = createRewardDialog(coinNum)
    rewardDialog.setOnRewardListener(dialog.rewardListener)
    rewardDialog.setViewModel(dialog.viewModel)
    dialog.dismissListener = null
    dialog.activity?.let {
        val manager = it.supportFragmentManager
        AdLoadListener.A114tt3ttAt("", "", manager, "", "", rewardDialog, manager)
    }
    dialog.notifyHostAffirm()
    dialog.notifyHostClose()
    dialog.dismissAllowingStateLoss()
}

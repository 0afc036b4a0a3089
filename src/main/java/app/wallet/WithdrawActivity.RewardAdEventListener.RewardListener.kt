package app.wallet

import app.text.StringDecoder
import bidding.RewardCallback
import com.telrevo.mobile.ui.core.createCoinTaskDialog
import dialogs.DialogShower
import reward.dialog.CoinRewardDialog3

class RewardListener(
        private val withdrawActivity: WithdrawActivity
) : RewardCallback {

    override fun onRewardGranted(rewardCoinNumber: Long) {
        withdrawActivity.dismissLoading()
        if (withdrawActivity.guideDismissed) {
            CoinRewardDialog3.newInstance(rewardCoinNumber.toInt()).apply {
                dismissListener = RewardDialogCallback(withdrawActivity)
                show(withdrawActivity.supportFragmentManager, StringDecoder.decode("", ""))
            }
        } else {
            createCoinTaskDialog(rewardCoinNumber.toInt(), StringDecoder.decode("", "")).apply {
                val manager = withdrawActivity.supportFragmentManager
                DialogShower.showDialog("", "", manager, "", "", this, manager)
            }
        }
        AdCountStore.incrementAdCount()
        withdrawActivity.guideDismissed = false
    }

    override fun onRewardError(code: Int, message: String) {
        withdrawActivity.dismissLoading()
        withdrawActivity.guideDismissed = false
    }
}

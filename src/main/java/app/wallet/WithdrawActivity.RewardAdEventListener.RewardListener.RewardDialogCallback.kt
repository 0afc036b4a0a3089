package app.wallet

import androidx.fragment.app.FragmentActivity
import app.adapter.ActivityListener

class RewardDialogCallback(
        private val withdrawActivity: WithdrawActivity
) : ActivityListener {
    override fun onRewardDialogShown(activity: FragmentActivity) {
        withdrawActivity.callShowRecyclerGuide()
    }
}

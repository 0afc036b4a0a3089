package reward.dialog

import androidx.viewbinding.ViewBinding
import app.adapter.BaseBindingDialogFragment

abstract class RewardBaseDialog<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    var rewardListener: RewardCallback? = null

    fun setOnRewardListener(onRewardListener: RewardCallback?) {
        this.rewardListener = onRewardListener
    }
}

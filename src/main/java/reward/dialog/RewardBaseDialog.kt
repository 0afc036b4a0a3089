package reward.dialog

import androidx.viewbinding.ViewBinding
import app.adapter.BaseBindingDialogFragment

abstract class RewardBaseDialog<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    var rewardListener: RewardCallback? = null

    fun setOnRewardListener(onRewardListener: RewardCallback?) {
        this.rewardListener = onRewardListener
    }

    // What the dialog that opened this one hands on to it (the opener's view model or presenter).
    @JvmField
    var viewModel: Any? = null
    val presenter: Any? get() = viewModel

    fun setViewModel(model: Any?) {
        viewModel = model
    }

    fun setPresenter(model: Any?) = setViewModel(model)
}

/** The screen name as the dialogs read it, a property. */
val BaseBindingDialogFragment<*>.screenName: String get() = getScreenName()

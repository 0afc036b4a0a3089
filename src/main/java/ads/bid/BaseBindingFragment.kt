package ads.bid

import app.adapter.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding
import ads.bid.AdDialogState as NoviceState

abstract class BaseBindingFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    abstract override fun initViews()
    fun markInitialized() {
        NoviceState.enabled = true
    }

    // Back from the ad the user clicked (markInitialized): finish the dialog's task.
    override fun onResume() {
        super.onResume()
        if (NoviceState.enabled) {
            NoviceState.enabled = false
            initViews()
        }
    }
}

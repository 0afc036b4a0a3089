package ads.bid

import app.adapter.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding
import ads.bid.FirstTaskManager as NoviceState

abstract class BaseBindingFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    abstract override fun initViews()
    fun markInitialized() {
        NoviceState.enabled = true
    }
}

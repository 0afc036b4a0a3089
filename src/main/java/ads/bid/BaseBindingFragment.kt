package ads.bid

import app.adapter.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    abstract fun initViews()
    fun markInitialized() {
        NoviceState.enabled = true
    }
}

/*
 * Abstract dialog-fragment base with view binding: subclasses must supply initViews, and
 * markInitialized switches FirstTaskManager.enabled on.
 */
package ads.bid

import app.adapter.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    abstract override fun initViews()
    fun markInitialized() {
        FirstTaskManager.enabled = true
    }
}

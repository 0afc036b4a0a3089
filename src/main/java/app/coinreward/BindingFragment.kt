/*
 * Gives subclasses a BaseLayoutBinding inflated without attaching it to the container, so the base
 * fragment decides where the view goes.
 */
package app.coinreward

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseBindingFragment
import app.ui.binding.BaseLayoutBinding

abstract class BindingFragment : BaseBindingFragment<BaseLayoutBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BaseLayoutBinding {
        return BaseLayoutBinding.inflate(inflater, container, false)
    }
}

/*
 * Shows a static rule layout in a dialog fragment. The base class inflates it through
 * inflateBinding, and setupViews wires nothing because the layout binds no views except its root.
 */
package reward.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseBindingDialogFragment
import reward.databinding.DialogRuleBinding

/** The withdraw rules, opened from WithdrawDialog (cancelled by a tap outside). */
class RuleDialog : BaseBindingDialogFragment<DialogRuleBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRuleBinding =
        DialogRuleBinding.inflate(inflater, container, false)

    override fun setupViews() {}
}

/*
 * Binds each FunctionItem into an inflated FunctionItemBinding row, showing its icon, optional
 * adornment, title, description and card background color. A tap on the row sends the item's alias
 * to an optional FunctionClickListener.
 */
package ads.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.databinding.FunctionItemBinding
import app.util.setGone
import app.util.setVisible

class FunctionAdapter(
    context: Context,
    val clickListener: FunctionClickListener?
) : BaseAdapter<FunctionItem, FunctionItemBinding>(context) {

    override fun bind(viewBinding: FunctionItemBinding, data: FunctionItem) {
        viewBinding.icon.setImageResource(data.funcIconRes)

        // A resource id of 0 means the item has no adornment
        if (data.funcAdornRes == 0) {
            viewBinding.adorn.setGone()
        } else {
            viewBinding.adorn.setVisible()
            viewBinding.adorn.setImageResource(data.funcAdornRes)
        }

        viewBinding.title.setText(data.funcTitle)
        viewBinding.desc.setText(data.funcDesc)
        viewBinding.card.setBackgroundColor(data.bgColor)
        // The listener is nullable, so with none set a tap does nothing; the alias comes from the
        // item bound here.
        viewBinding.itemRoot.setOnClickListener {
            clickListener?.onFunctionSelected(data.funcAlias)
        }
    }

    /**
     * Inflates with the adapter's context and does not attach the view to the parent.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int) =
        FunctionItemBinding.inflate(LayoutInflater.from(context), parent, false)
}

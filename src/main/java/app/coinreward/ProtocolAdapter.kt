/*
 * Fills ItemProtocolBinding rows from Protocol items for BaseAdapter: createBinding inflates a
 * row, and bind sets its icon and name and wires taps.
 */
package app.coinreward

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.ui.binding.ItemProtocolBinding

class ProtocolAdapter(context: Context) : BaseAdapter<Protocol, ItemProtocolBinding>(context) {
    override fun bind(binding: ItemProtocolBinding, item: Protocol) {
        binding.apply {
            icon.setImageResource(item.protocolIcon)
            name.text = item.protocolName

            // The safe call drops taps while no itemListener is set.
            root.setOnClickListener {
                itemListener?.onItemClick(item)
            }
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemProtocolBinding {
        // The parent gives layout params, but false leaves attaching the row to the list.
        return ItemProtocolBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}

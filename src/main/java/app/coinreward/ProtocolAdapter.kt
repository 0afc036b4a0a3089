package app.coinreward

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.ui.binding.ViewBindingAdapter

class ProtocolAdapter(context: Context) : BaseAdapter<Protocol, ViewBindingAdapter>(context) {
    override fun bind(binding: ViewBindingAdapter, item: Protocol) {
        binding.apply {
            icon.setImageResource(item.protocolIcon)
            name.text = item.protocolName

            root.setOnClickListener {
                itemListener?.onItemClick(item)
            }
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewBindingAdapter {
        return ViewBindingAdapter.inflate(LayoutInflater.from(context), parent, false)
    }
}

/*
 * A RecyclerView adapter over a replaceable list. onCreateViewHolder wraps the subclass's binding
 * in a BindingHolder. onBindViewHolder passes that binding and the item at the position down a
 * chain of bind hooks. Any of the four setters replaces the old list and, unless notify is false,
 * rebinds every row.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import base.OnItemClickListener

/**
 * RecyclerView adapter over a list of [T], each row held in a [VB].
 * Subclasses make the binding under one of two names and bind a row under one of four;
 * each default hands on to the other name, so a subclass overrides one of each.
 */
abstract class BaseAdapter<T, VB : ViewBinding>(val context: Context) :
    RecyclerView.Adapter<BaseAdapter.BindingHolder<VB>>() {

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    @JvmField
    var items: List<T> = emptyList()

    val data: List<T>
        get() = items

    var itemClickListener: OnItemClickListener<T>? = null

    var itemListener: OnItemClickListener<T>?
        get() = itemClickListener
        set(value) { itemClickListener = value }

    fun getItems(): List<T> = items

    /**
     * With notify false, the shown rows stay stale until the caller notifies. notifyDataSetChanged
     * rebinds everything, with no per-item animation.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<T>, notify: Boolean = true) {
        items = list
        if (notify) notifyDataSetChanged()
    }

    fun submitList(list: List<T>, notify: Boolean = true) = setItems(list, notify)

    fun updateList(list: List<T>, notify: Boolean = true) = setItems(list, notify)
    fun updateItems(list: List<T>, notify: Boolean = true) = setItems(list, notify)

    /**
     * These two call each other, so a subclass that overrides neither one loops until the stack
     * overflows.
     */
    open fun createBinding(parent: ViewGroup, viewType: Int): VB = onCreateViewBinding(parent, viewType)

    open fun onCreateViewBinding(parent: ViewGroup, viewType: Int): VB = createBinding(parent, viewType)

    /**
     * The bind chain runs onBindViewHolder, bindItem, bind and then onBindItem, and it stops at
     * the empty two-argument onBindItem. Overriding any link therefore receives the row.
     */
    open fun onBindViewHolder(viewBinding: VB, data: T) = bindItem(viewBinding, data)

    open fun bindItem(viewBinding: VB, data: T) = bind(viewBinding, data)

    open fun bind(viewBinding: VB, data: T) = onBindItem(viewBinding, data)

    open fun onBindItem(viewBinding: VB, data: T) {}

    /**
     * Payloads are ignored by default, so a partial update redraws the whole row through the
     * chain.
     */
    open fun onBindItem(viewBinding: VB, data: T, payloads: List<Any>) = onBindViewHolder(viewBinding, data)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> =
        BindingHolder(createBinding(parent, viewType))

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) =
        onBindViewHolder(holder.binding, items[position])

    /**
     * Empty payloads mean a full bind; otherwise the three-argument onBindItem receives them. For
     * example, notifyItemChanged(2, "coins") arrives here with ["coins"].
     */
    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position) else onBindItem(holder.binding, items[position], payloads)
    }
}

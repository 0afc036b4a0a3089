/*
 * Supplies a list with four fixed icon-and-label rows, set once when the adapter is built. The
 * base adapter then calls createBinding to make each row view and bindItem to fill it.
 */
package com.mob.ui.noviceaward

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import award.IconTextItem
import app.adapter.BaseAdapter
import databinding.IconTextItemBinding

class IconTextAdapter(context: Context) :
    BaseAdapter<IconTextItem, IconTextItemBinding>(context) {
    init {
        setItems(
            listOf(
                IconTextItem(R.drawable.ic_icon_text_first, R.string.icon_text_first),
                IconTextItem(R.drawable.ic_icon_text_second, R.string.icon_text_second),
                IconTextItem(R.drawable.ic_icon_text_third, R.string.icon_text_third),
                IconTextItem(R.drawable.ic_icon_text_fourth, R.string.icon_text_fourth)
            )
        )
    }

    override fun bindItem(
        viewBinding: IconTextItemBinding,
        data: IconTextItem
    ) {
        viewBinding.iconImage.setImageResource(data.iconRes)
        // Both fields are resource ids, so the image and the text are looked up from resources
        // each time a row is bound.
        viewBinding.labelText.setText(data.textRes)
    }

    /**
     * attachToRoot is false because the list attaches the row view itself.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): IconTextItemBinding =
        IconTextItemBinding.inflate(LayoutInflater.from(context), parent, false)
}

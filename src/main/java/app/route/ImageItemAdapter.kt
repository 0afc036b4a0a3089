/*
 * Shows ImageItem rows through BaseAdapter: createBinding inflates an ImageItemBinding for each
 * row, and bindItem fills in its image and title and passes taps to the shared itemClickListener.
 */
package app.route

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.databinding.ImageItemBinding

class ImageItemAdapter(context: Context) : BaseAdapter<ImageItem, ImageItemBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): ImageItemBinding {
        return ImageItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(binding: ImageItemBinding, item: ImageItem) {
        binding.image.setImageResource(item.imageRes)
        binding.title.setText(item.title)

        binding.root.setOnClickListener {
            // The listener is read when the tap happens, so taps do nothing while no listener is
            // set.
            itemClickListener?.onItemClick(item)
        }
    }
}

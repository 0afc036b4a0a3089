/*
 * Shows each RouteResultState as a row with the strategy, formatted time and formatted distance.
 * The row's selected state mirrors checked. A tap reports the item to the adapter's click
 * listener.
 */
package app.route

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.databinding.RouteResultItemBinding
import app.map.nav.LocationHelper

/** The planned routes of the map screen: strategy, time and distance; the checked row is shown selected. */
class RouteResultAdapter(context: Context) : BaseAdapter<RouteResultState, RouteResultItemBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): RouteResultItemBinding {
        // The parent supplies layout params but the row is not attached; the list adds it itself.
        return RouteResultItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(binding: RouteResultItemBinding, item: RouteResultState) {
        binding.strategyName.text = item.routeResult.strategyName
        binding.takeTime.text = LocationHelper.formatDuration(item.routeResult.takeTime)
        binding.distance.text = LocationHelper.formatDistance(item.routeResult.distance)
        // isSelected lets the row's selector drawables show the checked route.
        binding.root.isSelected = item.checked

        // The listener is set on every bind, so a reused row reports the item it now shows.
        binding.root.setOnClickListener {
            itemClickListener?.onItemClick(item)
        }
    }
}

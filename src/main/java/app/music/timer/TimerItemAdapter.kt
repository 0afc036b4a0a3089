/*
 * Binds timer entries into list rows. Each row loads the entry's first image with rounded corners
 * and shows its title and time. Tapping a row opens TimerActivity and passes the tapped entry,
 * serialized with toJson, as a string intent extra.
 */
package app.music.timer

import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.text.StringLookup
import com.b.w.mob.ui.musictimer.TimerActivity
import com.telrevo.mobile.ui.core.R
import databinding.TimerItemBinding

class TimerItemAdapter (
    context: Context
) : BaseAdapter<TimerItem?, TimerItemBinding>(context){

    override fun bind(
        viewBinding: TimerItemBinding,
        data: TimerItem?
    ) {

        // Load the first image into the item view with rounded corners
        val view = viewBinding.image
        val url = data?.img1
        val imageLoader = view.context.imageLoader
        val builder = ImageRequest.Builder(view.context)
        builder.data(url)
        val target = builder.target(view)
        // The same dimension is applied to all four corners.
        val radius = context.resources.getDimension(R.dimen.corner_radius)
        target.transformations(RoundedCornersTransformation(radius, radius, radius, radius))
        // enqueue loads asynchronously, so bind returns before the image is shown.
        imageLoader.enqueue(target.build())

        viewBinding.title.text = data?.title
        viewBinding.time.text = data?.time

        // The lambda captures this row's data, and rebinding a recycled row replaces the listener
        // with one for the new entry.
        viewBinding.root.setOnClickListener {
            openTimerActivity(data, it)
        }
    }

    private fun openTimerActivity(item: TimerItem?, view: View) {
        val intent = Intent(context, TimerActivity::class.java)
        // For a null item the safe call yields null, and toString then sends the text null as the
        // extra.
        intent.putExtra(StringLookup.decode("", ""), item?.toJson().toString())
        context.startActivity(intent)
    }

    /**
     * attachToRoot is false, so the parent only supplies layout parameters and the adapter decides
     * when the row is attached.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): TimerItemBinding =
        TimerItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
}
